/*
 * Holds a news project in three nested levels: the project, its columns, and each column's news
 * items, all as public fields with no logic.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetProjectDetial: a news project with its columns.
 */
public class GetProjectDetialRsp {
    public int projectid;
    public String projectname;
    public String projectimage;
    public String notes;
    public List<ColumnBean> column;

    public static class ColumnBean {
        public String columnname;
        public List<NewsBean> news;

        public static class NewsBean {
            public int newsid;
            public int connectid;
            public int linktype;
            public int articletype;
            public String breviaryimges;
            public String cellphonetlilte;
            /**
             * clickNum is a String here but an int in GetNewsListRsp, so code that reads both must
             * convert; updatetime is a long in both.
             */
            public String clickNum;
            public long updatetime;
        }
    }
}
