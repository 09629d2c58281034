package hnzx.pydaily.responbean;

/**
 * Reply of the online shop's GetAdList: one ad.
 */
public class GetOnlineShopAdList {
    public String url;
    public String imgurl;
}
