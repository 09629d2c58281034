package hnzx.pydaily.responbean;

/**
 * Reply of TbPayuri and GetCrowdAlipayurl: the order parameters and key for an Alipay payment.
 */
public class TbPayuriRsp {
    public String subject;
    public String total_fee;
    public String notify_url;
    public String partner;
    public String seller;
    public String out_trade_no;
    public String privateKey;
}
