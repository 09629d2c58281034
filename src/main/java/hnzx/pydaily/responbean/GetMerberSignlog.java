package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetMerberSignlog: the sign-in days of a month.
 */
public class GetMerberSignlog {
    public List<DaylistBean> daylist;
    public String dayandyear;

    public static class DaylistBean {
        public int mouthday;
        public int dayweek;
        public int istaday;
        public int issign;
    }
}
