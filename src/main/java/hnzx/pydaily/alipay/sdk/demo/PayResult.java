/*
 * Splits Alipay's raw result on ";" and keeps, as the status, the text between "resultStatus={"
 * and that segment's last "}". All other segments are ignored.
 */
package hnzx.pydaily.alipay.sdk.demo;

/**
 * Alipay's result string, "resultStatus={9000};result={...};memo={...}", taken apart.
 */
public class PayResult {
    private static final String STATUS = "resultStatus={";
    private String resultStatus;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS)) {
                // For example, "resultStatus={9000}" gives "9000". If no segment starts with the
                // prefix, the status stays null.
                resultStatus = part.substring(STATUS.length(), part.lastIndexOf('}'));
            }
        }
    }

    /** "9000" paid, "8000" being processed, "4000" failed, "6001" cancelled. */
    public String getResultStatus() {
        return resultStatus;
    }
}
