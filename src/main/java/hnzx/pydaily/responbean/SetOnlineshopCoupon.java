package hnzx.pydaily.responbean;

/**
 * Reply of SetOnlineshopCoupon: the result of receiving a coupon.
 */
public class SetOnlineshopCoupon {
    public int state;
    public String msg;
}
