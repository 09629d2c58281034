/*
 * Only public fields with Java defaults, so a field missing from a reply reads as 0 or null;
 * counts such as support and commentcount are Strings and need parsing before arithmetic.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetActivestatesList: one entry of a user's activity feed.
 */
public class GetActivestatesListBean implements Serializable {
    public int sourceid;
    public int mainclass;
    public String support;
    public int selfpraise;
    public String commentcount;
    public String username;
    public String title;
    public String addtime;
    public String portrait;
    public List<String> images;
    public int subclass;
    public String note;
    public int settop;
    public int userid;
    public int userlevel;
}
