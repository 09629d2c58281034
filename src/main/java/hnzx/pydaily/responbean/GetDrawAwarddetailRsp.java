/*
 * All fields are Strings, so validperiod and winnernumber hold text as received and need parsing
 * for any date or number use.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetDrawAwarddetail: a prize won.
 */
public class GetDrawAwarddetailRsp implements Serializable {
    public String merchantName;
    public String goodsname;
    public String validperiod;
    public String winnernumber;
    public String QRCodeUrl;
    public String getaddress;
    public String goodsdesc;
}
