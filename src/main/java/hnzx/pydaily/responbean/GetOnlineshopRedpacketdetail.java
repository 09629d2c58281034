package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopRedpacketdetail: the details of a red packet draw.
 */
public class GetOnlineshopRedpacketdetail {
    public int rpid;
    public String title;
    public String intro;
}
