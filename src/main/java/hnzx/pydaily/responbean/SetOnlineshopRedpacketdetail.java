package hnzx.pydaily.responbean;

/**
 * Reply of SetOnlineshopRedpacketdetail: the amount of an opened red packet.
 */
public class SetOnlineshopRedpacketdetail {
    public int state;
    public String msg;
    public float price;
    public String endtime;
}
