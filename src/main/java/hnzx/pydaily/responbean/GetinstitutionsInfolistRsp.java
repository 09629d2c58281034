package hnzx.pydaily.responbean;

/**
 * Reply of GetinstitutionsInfolist: an information item of an institution.
 */
public class GetinstitutionsInfolistRsp {
    public int infoid;
    public String title;
    public String indeximg;
    public String institutionname;
    public String releasetime;
}
