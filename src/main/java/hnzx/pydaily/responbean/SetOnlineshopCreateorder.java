package hnzx.pydaily.responbean;

/**
 * Reply of SetOnlineshopCreateorder: the shop order that was created.
 */
public class SetOnlineshopCreateorder {
    public int state;
    public String msg;
    public String orderid;
    public float orderprice;
}
