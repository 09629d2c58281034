package hnzx.pydaily.responbean;

/**
 * Reply of SetOnlineshopMyIDCardCheck: the result of submitting the identity check.
 */
public class SetOnlineshopMyIDCardCheck {
    public int state;
    public String msg;
}
