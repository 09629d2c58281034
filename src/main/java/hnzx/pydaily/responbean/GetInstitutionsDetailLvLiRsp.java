package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of an institution's career record.
 */
public class GetInstitutionsDetailLvLiRsp {
    public List<Infolist> infolist;

    public static class Infolist {
        public String year;
        public String month;
        public String positions;
    }
}
