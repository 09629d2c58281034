package hnzx.pydaily.responbean;

/**
 * Reply of GetDeliveryWay: one delivery way.
 */
public class GetDeliveryWayBean {
    public int deliverycode;
    public String deliveryname;
}
