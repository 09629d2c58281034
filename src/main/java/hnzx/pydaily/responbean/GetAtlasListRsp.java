package hnzx.pydaily.responbean;

/**
 * Reply of GetAtlasList: one atlas.
 */
public class GetAtlasListRsp {
    public String CoverImageUrl;
    public String albumTitle;
    public String CreateTime;
    public int newsid;
    public int albumId;
}
