package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of SetOrderCreate: the order that was created.
 */
public class GetOrderCreatRsp implements Serializable {
    public int state;
    public String msg;
    public String orderid;
    public String orderamount;
    public String orderfreight;
}
