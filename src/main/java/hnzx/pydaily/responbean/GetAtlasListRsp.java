/*
 * Holds only String and int fields, so Java serialization of an instance needs no extra handling.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetAtlasList: one atlas.
 */
public class GetAtlasListRsp implements Serializable {
    public String CoverImageUrl;
    public String albumTitle;
    public String CreateTime;
    public int newsid;
    public int albumId;
}
