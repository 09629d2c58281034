package hnzx.pydaily.responbean;

/**
 * Reply of getMerchantTuanList: one group-buy goods.
 */
public class GetMerchanttuanListRsp {
    public String img;
    public String name;
    public String GroupPrice;
    public String MarketPrice;
    public int classid;
    public int goodsid;
}
