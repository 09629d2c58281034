package hnzx.pydaily.responbean;

/**
 * Reply of get.institutions.infodetail: one institution news.
 */
public class GetInstitutionsInfodetailRsp {
    public int commentcount;
    public String title;
    public String institutionname;
    public String releasetime;
    public String description;
}
