package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopMyredpacket: a red packet of the user.
 */
public class GetOnlineshopMyredpacketRsp {
    public String stateinfo;
    public String redpacketprice;
    public String endtime;
}
