package hnzx.pydaily.responbean;

/**
 * A file of the upload reply (MsgBean.data).
 */
public class UploadAudioBean {
    public int state;
    public String msg;
    public String spath;
}
