/*
 * Holds one picture news item as public fields with no logic; it is Serializable.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetNewsPicture: one top picture news.
 */
public class GetNewsPictureRsp implements Serializable {
    public int newsid;
    public int connectid;
    public int linktype;
    public int articletype;
    public String connecturl;
    public String CustomizeTag;
    /**
     * The heading is named title here, where the news list entry uses tlilte.
     */
    public String title;
    public String breviaryimges;
}
