package hnzx.pydaily.responbean;

/**
 * Reply of the online shop's GetGoodsList: one goods.
 */
public class GetOnlineGoodsList {
    public String goodsname;
    public String groupprice;
    public String virtualcount;
    public String actualbuynum;
    public String imagesurl;
    public int goodsid;
}
