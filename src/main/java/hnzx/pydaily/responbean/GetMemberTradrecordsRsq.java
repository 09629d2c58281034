package hnzx.pydaily.responbean;

/**
 * Reply of GetMemberTradrecords: one trade record.
 */
public class GetMemberTradrecordsRsq {
    public String portrait;
    public String Locke;
    public String source;
    public String pagetitle;
    public String reward;
    public String dt;
}
