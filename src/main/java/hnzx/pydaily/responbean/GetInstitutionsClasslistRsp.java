package hnzx.pydaily.responbean;

/**
 * Reply of get.institutions.classlist: one institution class.
 */
public class GetInstitutionsClasslistRsp {
    public boolean isCheck;
    public int cid;
    public String classname;
}
