package hnzx.pydaily.responbean;

/**
 * Reply of GetDrawUserlist: one prize of the user.
 */
public class GetDrawUserlistRsp {
    public int winissue;
    public int isexpire;
    public String winnernumber;
    public String goodsname;
    public String getaddress;
    public String validperiod;
    public int winnerid;
}
