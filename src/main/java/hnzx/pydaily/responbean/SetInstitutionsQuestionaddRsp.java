package hnzx.pydaily.responbean;

/**
 * Reply of SetInstitutionsQuestionadd: the result of asking an institution.
 */
public class SetInstitutionsQuestionaddRsp {
    public int state;
    public String msg;
}
