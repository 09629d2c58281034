package hnzx.pydaily.responbean;

/**
 * Reply of setOrderRefundApply: the result of asking for an order refund.
 */
public class SetOrderRefundApplyRsp {
    public String state;
    public String msg;
}
