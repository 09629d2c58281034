package hnzx.pydaily.responbean;

/**
 * Reply of SetInstitutionsComment and SetMediaComment: the result of commenting on an institution.
 */
public class SetInstitutionsCommentRsp {
    public String msg;
    public String gift;
}
