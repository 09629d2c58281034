package hnzx.pydaily.responbean;

/**
 * Reply of GetNewsPicture: one top picture news.
 */
public class GetNewsPictureRsp {
    public int newsid;
    public int connectid;
    public int linktype;
    public int articletype;
    public String connecturl;
    public String CustomizeTag;
    public String title;
    public String breviaryimges;
}
