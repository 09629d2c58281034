package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetSourcePraiseList: the users who praised a post.
 */
public class GetSourcePraiselistRsp {
    public List<SupportlistBean> supportlist;

    public static class SupportlistBean {
        public int userid;
        public String portrait;
    }
}
