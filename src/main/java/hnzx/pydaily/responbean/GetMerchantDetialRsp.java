package hnzx.pydaily.responbean;

/**
 * Reply of GetMerchantDetial: one merchant.
 */
public class GetMerchantDetialRsp {
    public String sname;
    public String tel;
    public String address;
}
