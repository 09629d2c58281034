package hnzx.pydaily.responbean;

/**
 * Reply of GetAdList: one ad.
 */
public class GetAdListRsp {
    public String imgurl;
    public String url;
    public int isshowhead;
    public String pname;
}
