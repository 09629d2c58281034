package hnzx.pydaily.responbean;

/**
 * Reply of SetOnlineshopOrderrefund: the result of asking for a refund.
 */
public class SetOnlineshopOrderrefund {
    public int state;
    public String msg;
}
