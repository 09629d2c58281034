package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopAlipayurl (also GetReadAlipayurl, GetReporterAlipayurl): the order parameters and key for an Alipay payment.
 */
public class GetOnlineshopAlipayurl {
    public String subject;
    public String body;
    public String total_fee;
    public String notify_url;
    public String partner;
    public String seller;
    public String out_trade_no;
    public String privateKey;
}
