/*
 * Holds one order with its items as public fields. OrderItem is also used by the order detail
 * reply, so changing it changes both.
 */
package hnzx.pydaily.responbean;

import java.util.ArrayList;

/**
 * Reply of GetOrderList: an order of the user.
 */
public class GetOrderListRsp {
    public String orderid;
    public String orderamount;
    public String freight;
    public int orderstate;
    public int mshopid;
    public String createtime;
    public ArrayList<OrderItem> orderItem;

    public static class OrderItem {
        public int ProductID;
        public String ProductName;
        public String ProductPic;
        /**
         * BuyCount and actualprice are Strings, so any arithmetic on them needs parsing first.
         */
        public String BuyCount;
        public String actualprice;
        public int isHomeGoldChange;
    }
}
