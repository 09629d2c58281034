package hnzx.pydaily.responbean;

/**
 * A coupon the user has received (GetOnlineshopMycoupon), as the coupon picker lists it.
 */
public class GetOnlineshopMycoupon {
    public int ucid;
    public String couponcode;
    public String couponprices;
    public String productclass;
    public String uselimit;
    public String endtime;
}
