/*
 * The counters totalCount and useCount are ints, while each prize's quantity is a String.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetDrawDetail: a lucky draw with its prizes.
 */
public class GetDrawDetailRsp {
    public int drawid;
    public int state;
    public int totalCount;
    public int useCount;
    public String detailimages;
    public String MerchantID;
    public String introduce;
    public List<AwardInfo> AwardInfo;
    public String startTime;
    public String drawname;

    /**
     * One prize row: grade is an int and quantity is text.
     */
    public static class AwardInfo {
        public String awardName;
        public int grade;
        public String quantity;
    }
}
