package hnzx.pydaily.responbean;

/**
 * Reply of SetOnlineshopMyaddressdetail: the result of changing a delivery address.
 */
public class SetOnlineshopMyaddressdetail {
    public int state;
    public String msg;
}
