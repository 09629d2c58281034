package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetOnlineshopOrderLogistics: the delivery state and tracking of a shop order.
 */
public class GetOnlineshopOrderLogistics {
    public int sendstate;
    public String logisticscompany;
    public String cardnumber;
    public List<Wuliumsg> wuliumsg;

    public static class Wuliumsg {
        public String AcceptStation;
        public String AcceptTime;
    }
}
