/*
 * Holds what a shop order confirmation returns: an address, freight, coupons, and the red packet
 * and gold values.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetOnlineshopOrdersure: the confirmation of a shop order.
 */
public class GetOnlineshopOrdersure {
    public int addressid;
    public String receivename;
    public String mobilephone;
    public String address;
    public double freightprice;
    /**
     * Reuses GetOnlineshopMycoupon, so each coupon here has the fields of a received coupon.
     */
    public List<GetOnlineshopMycoupon> coupons;
    public int myrpid;
    public double redpacketprice;
    public int useglod;
    public double glodprice;
    public int isidcard;
}
