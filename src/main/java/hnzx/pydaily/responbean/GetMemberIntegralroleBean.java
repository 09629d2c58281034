package hnzx.pydaily.responbean;

/**
 * Reply of GetMemberIntegralrole: the integral guide.
 */
public class GetMemberIntegralroleBean {
    public String title;
    public int integral;
}
