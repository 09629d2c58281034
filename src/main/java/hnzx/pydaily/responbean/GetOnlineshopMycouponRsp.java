package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopMycoupon: a coupon the user has received.
 */
public class GetOnlineshopMycouponRsp {
    public String stateinfo;
    public String couponcode;
    public String couponprices;
    public String productclass;
    public String uselimit;
    public String endtime;
}
