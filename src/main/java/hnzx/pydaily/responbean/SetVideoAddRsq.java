package hnzx.pydaily.responbean;

/**
 * Reply of SetVideoAdd: the result of uploading a video.
 */
public class SetVideoAddRsq {
    public int state;
    public String msg;
    public String spath;
    public String url;
}
