package hnzx.pydaily.responbean;

/**
 * Reply of WxPayuri: the parameters of a WeChat payment.
 */
public class WxPayuriRsp {
    public String partner;
    public String seller;
    public String privateKey;
    public String prepayid;
    public String noncestr;
    public String timestamp;
}
