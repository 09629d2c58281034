/*
 * Prices and Integral are Strings, while shopCount, buypeople and distance are ints that read 0
 * when a reply omits them.
 */
package hnzx.pydaily.responbean;

/**
 * Reply of GetGoodsList: one goods.
 */
public class GetGoodsListRsp {
    public String pics;
    public String goodsname;
    public String Integral;
    public int goodsid;
    public String brandname;
    public String mshopname;
    public int shopCount;
    public String bsCircleName;
    public String salePirce;
    public String marketPrice;
    public int buypeople;
    public int distance;
    public String shopimg;
    public int goodscateid;
}
