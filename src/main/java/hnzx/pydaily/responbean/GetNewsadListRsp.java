/*
 * Groups two ad lists from one reply; each element is a nested static class of public fields with
 * no logic.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetNewsadList: the carousel ads and the ads between news.
 */
public class GetNewsadListRsp {
    public List<LunbolistBean> lunbolist;
    public List<AdlistBean> adlist;

    public static class LunbolistBean {
        public String imgurl;
        public String pname;
        public String url;
        public int isshowhead;
    }

    /**
     * AdlistBean repeats the four LunbolistBean fields and adds newscateshow and adshowstyle; the
     * two classes share no parent type, so a change to one does not reach the other.
     */
    public static class AdlistBean {
        public String imgurl;
        public String pname;
        public String url;
        public int isshowhead;
        public int newscateshow;
        public int adshowstyle;
    }
}
