package hnzx.pydaily.responbean;

/**
 * Reply of GetDrawShopdetail: a draw's merchant.
 */
public class GetDrawShopDetailRsp {
    public String indexImg;
    public String name;
    public String address;
    public String worktime;
    public String bewrite;
    public String tel;
}
