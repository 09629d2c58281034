package hnzx.pydaily.alipay.sdk.demo;

/**
 * Builds the order string of Alipay's mobile payment; the server supplies every value.
 */
public class AlipayKey {

    public static String getOrderInfo(String subject, String body, String price, String notifyUrl,
                                      String partner, String seller, String outTradeNo) {
        return "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /** The signature type appended after the signature. */
    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
