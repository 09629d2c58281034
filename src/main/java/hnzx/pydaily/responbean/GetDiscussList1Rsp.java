/*
 * A top-level comment whose replies sit in parentcomment, a list of the nested type; support is a
 * String, not a number.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetInstitutionsComment and GetMediaComment: one comment with its replies.
 */
public class GetDiscussList1Rsp {
    public boolean ishot;
    public String portrait;
    public String username;
    public String discusstime;
    public String comment;
    public String support;
    public List<parentcomment> parentcomment;

    /**
     * Static, so built without an outer comment instance.
     */
    public static class parentcomment {
        public String username;
        public String discusstime;
        public String comment;
        public String support;
    }
}
