package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetOnlineshopMyorderlist: a shop order of the user.
 */
public class GetOnlineshopMyorderlist implements Serializable {
    public String ordersid;
    public double price;
    public int statusid;
    public List<GetOnlineshopMyorderdetail.Ordergoods> ordergoods;
}
