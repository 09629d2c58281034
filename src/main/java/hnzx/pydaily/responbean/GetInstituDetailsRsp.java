package hnzx.pydaily.responbean;

/**
 * Reply of GetInstitutionsDetail: one institution.
 */
public class GetInstituDetailsRsp {
    public String intro;
}
