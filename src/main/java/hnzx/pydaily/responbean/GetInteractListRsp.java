/*
 * addtime is a long while the counts are Strings; isparised and settop are ints that read 0 when
 * absent.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetInteractList: one post.
 */
public class GetInteractListRsp implements Serializable {
    public String portrait;
    public String username;
    public List<TopicsBean> topics;
    public String details;
    public long addtime;
    public String commentcount;
    public String praisecount;
    public int isparised;
    public int settop;
    public List<String> image;
    public int userid;
    public int sourceid;

    /**
     * Must stay Serializable, because the outer Serializable post holds a list of these.
     */
    public static class TopicsBean implements Serializable {
        public String topicname;
        public String topicid;
    }
}
