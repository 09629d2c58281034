/*
 * Here commentid and newsid are Strings and userid an int, unlike GetDiscussListRsp1; the replies
 * use the same types.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetInteractCommentListv1: one comment with its replies.
 */
public class GetInteractCommentlistv1Rsp {
    public String portrait;
    public int support;
    public String username;
    public String discusstime;
    public String comment;
    public int userid;
    public String commentid;
    public String newsid;
    public List<ParentcommentBean> parentcomment;

    /**
     * Static nested reply type, built without an outer comment; it carries no time or support.
     */
    public static class ParentcommentBean {
        public String username;
        public String headname;
        public String comment;
        public int userid;
        public String commentid;
        public String newsid;
    }
}
