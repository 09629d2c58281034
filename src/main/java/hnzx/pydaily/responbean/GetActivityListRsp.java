package hnzx.pydaily.responbean;

/**
 * Reply of GetActivityList: one square activity.
 */
public class GetActivityListRsp {
    public String images;
    public String name;
    public String totalcount;
    public String stateinfo;
    public int type;
    public String jumpurl;
    public int newsid;
}
