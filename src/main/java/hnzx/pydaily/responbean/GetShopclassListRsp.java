package hnzx.pydaily.responbean;

/**
 * Reply of ShopclassList: a goods category.
 */
public class GetShopclassListRsp {
    public int cid;
    public String cname;
}
