/*
 * Wraps the news items in infolist; visitcount and infoid are ints that read 0 when absent.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of an institution's news list.
 */
public class GetInstitutionsDetailNewsRsp {
    public List<Infolist> infolist;

    public static class Infolist {
        public String title;
        public String createtime;
        public int visitcount;
        public String indeximg;
        public int infoid;
    }
}
