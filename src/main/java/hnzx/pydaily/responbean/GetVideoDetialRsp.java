package hnzx.pydaily.responbean;

/**
 * Reply of GetVideoDetial: a video.
 */
public class GetVideoDetialRsp {
    public String title;
    public String thumbnail;
    public String videourl;
}
