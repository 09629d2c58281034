/*
 * A Serializable goods record whose nested shop list must be Serializable too, since serializing
 * an instance with a non-empty othershop would otherwise throw NotSerializableException.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetGoodsDetial: one goods with its shops.
 */
public class GetGoodsDetialRsp implements Serializable {
    public int Integral;
    public int IsDelivery;
    public String intro;
    /**
     * Prices are Strings here (salePirce and marketPrice), so they need parsing before any
     * arithmetic.
     */
    public String salePirce;
    public int goodstype;
    public int sid;
    public int goodsid;
    public String goodsname;
    public String indexpic;
    public String marketPrice;
    public String description;
    public String purchaseinfo;
    public String address;
    public int stock;
    public String simg;
    public String url;
    public String sname;
    public String renjun;
    public String tel;
    public List<OtherShop> othershop;
    public String goodsdescription;
    public int iscollection;

    public static class OtherShop implements Serializable {
        public String sname;
        public String address;
        /**
         * Coordinates arrive as Strings and need parsing before use as numbers.
         */
        public String lon;
        public String lat;
        public String tel;
    }
}
