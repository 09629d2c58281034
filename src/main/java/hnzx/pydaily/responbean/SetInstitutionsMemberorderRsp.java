package hnzx.pydaily.responbean;

/**
 * Reply of SetInstitutionsMemberorder and SetMediaUserorder: the result of subscribing to an institution.
 */
public class SetInstitutionsMemberorderRsp {
    public int state;
    public String msg;
}
