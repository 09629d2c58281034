package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of get.institutions.subscribe: one subscribed institution with its news.
 */
public class GetInstitutionsSubscribeRsp {
    public String name;
    public int id;
    public String icon;
    public String subcount;
    public List<informat> information;

    public static class informat {
        public String indeximg;
        public String infoname;
        public String times;
        public int infoid;
    }
}
