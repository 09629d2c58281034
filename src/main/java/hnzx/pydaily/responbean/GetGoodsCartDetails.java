package hnzx.pydaily.responbean;

/**
 * A goods line of the shopping cart.
 */
public class GetGoodsCartDetails {
    public int goodsid;
    public int skuid;
    public String goodsname;
    public String goodsAttrName;
    public double groupprice;
    public double marketprice;
    public int goodsNum;
    public String goodsurl;
}
