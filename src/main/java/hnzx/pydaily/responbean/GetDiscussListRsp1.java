/*
 * Like GetDiscussListRsp, but userid is an int on the comment and a String on each reply, and
 * newsid is kept at both levels.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of the Ishow discussion list: one comment with its replies.
 */
public class GetDiscussListRsp1 {
    public int userid;
    public int commentid;
    public int newsid;
    public String portrait;
    public String username;
    public String discusstime;
    public String comment;
    public int support;
    public boolean isfirst;
    public String headname;
    public List<parentcomment> parentcomment;

    /**
     * Static nested, so replies are built with no outer comment instance; userid here is a String.
     */
    public static class parentcomment {
        public String userid;
        public int commentid;
        public int newsid;
        public String username;
        public String discusstime;
        public String comment;
        public String headname;
    }
}
