package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopOrderpay: the result of paying a shop order.
 */
public class GetOnlineshopOrderpay {
    public int state;
    public String msg;
}
