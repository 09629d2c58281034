/*
 * Holds one shop order's details: receiver, price parts, delivery and payment texts, and its goods
 * as nested Ordergoods items. The outer class is not Serializable but Ordergoods is, and the order
 * list reply reuses Ordergoods for its own goods, so a change to it affects both.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetOnlineshopMyorderdetail: the details of a shop order.
 */
public class GetOnlineshopMyorderdetail {
    public String ordersid;
    public int statusid;
    public String receivename;
    public String receivemobile;
    public String receiveaddress;
    /**
     * The price parts are separate doubles, and no total is kept or computed here.
     */
    public double orderoriginprice;
    public double freightprice;
    public double paymentredpacketprice;
    public double paymentcouponsprice;
    public double paymentuserglod;
    public String receiveinfo;
    public String sendinfo;
    public String sendlasttime;
    public String otherinfo;
    public String servertel;
    public List<Ordergoods> ordergoods;
    public String paycode;
    public String paymentnote;
    public String orderstime;
    public String paymenttime;
    public String refundtime;

    public static class Ordergoods implements Serializable {
        public int goodsid;
        public String goodsimg;
        public String goodstitle;
        public String buyattrs;
        /**
         * buynumber is a String while goodsprices is a double, so a line total needs the count
         * parsed first.
         */
        public String buynumber;
        public double goodsprices;
        public int isfailure;
    }
}
