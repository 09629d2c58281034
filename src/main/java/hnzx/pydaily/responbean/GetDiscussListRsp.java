/*
 * A comment with an int support and a String userid; its nested replies carry commentid but no
 * time or support.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetDiscussList: one comment with its replies.
 */
public class GetDiscussListRsp {
    public String username;
    public String headname;
    public String comment;
    public String userid;
    public int commentid;
    public String portrait;
    public int support;
    public String discusstime;
    public List<ParentcommentBean> parentcomment;
    /**
     * Reads false when a reply leaves it out.
     */
    public boolean isfirst;

    public static class ParentcommentBean {
        public String username;
        public String headname;
        public String comment;
        public String userid;
        public int commentid;
    }
}
