package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopWxpayurl (also GetCrowdWxpayurl, GetReadWxpayurl, GetReporterWxpayurl): the parameters of a WeChat payment.
 */
public class GetOnlineshopWxpayurl {
    public String partner;
    public String seller;
    public String privateKey;
    public String prepayid;
    public String noncestr;
    public String timestamp;
}
