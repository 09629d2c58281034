package hnzx.pydaily.responbean;

import java.util.ArrayList;

/**
 * Reply of GetOrderDetial: the details of an order.
 */
public class GetOrderDetialRsp {
    public String orderid;
    public String orderamount;
    public int orderstate;
    public int mshopid;
    public String createtime;
    public ArrayList<GetOrderListRsp.OrderItem> orderItem;
}
