package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopCoupon: a coupon the user can receive.
 */
public class GetOnlineshopCoupon {
    public int couponid;
    public int issenover;
    public String couponprices;
    public String productclass;
    public String uselimit;
    public String endtime;
}
