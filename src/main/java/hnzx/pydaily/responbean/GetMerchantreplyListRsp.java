/*
 * Carries a merchant's review reply as one average object and a list of review entries, both
 * nested static classes of public fields with no logic.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetMerchantreplyList: the average score and the reviews.
 */
public class GetMerchantreplyListRsp {
    public avg avg;
    public List<list> list;

    /**
     * The average sits in its own object, so avg stays null until it is set.
     */
    public static class avg {
        public float totalfen;
    }

    public static class list {
        public String username;
        public int showname;
        public String commenttime;
        public String comment;
        public float totalfen;
        public String portrait;
        /**
         * imglist is a single String, not a list.
         */
        public String imglist;
        public String goodsname;
    }
}
