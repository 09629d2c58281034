package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetVideolist: a video of the list.
 */
public class GetVideoListRsp implements Serializable {
    public int newsid;
    public String title;
    public String thumbnail;
    public String clickNum;
}
