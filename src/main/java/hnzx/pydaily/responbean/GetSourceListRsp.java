package hnzx.pydaily.responbean;

/**
 * Reply of GetSourceList: a disclosure.
 */
public class GetSourceListRsp {
    public int sourceid;
    public String title;
    public String image;
    public String details;
}
