/*
 * Holds one entry of a news list as public fields; it is Serializable, so an entry can be handed
 * on as one value.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetNewsList and GetAboutnewsList: one news.
 */
public class GetNewsListRsp implements Serializable {
    public int articletype;
    public int isbigimgmodal;
    public int newsid;
    public int connectid;
    public int linktype;
    public String connecturl;
    public String veer;
    public String breviaryimges;
    public String tlilte;
    public int clickNum;
    /**
     * updatetime is a long here, while the news detail reply keeps its updatetime as a String.
     */
    public long updatetime;
    public String CustomizeTag;
}
