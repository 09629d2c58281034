package hnzx.pydaily.responbean;

/**
 * Reply of SetMemberSignin: the result of a daily sign-in.
 */
public class SetMemberSigninBean {
    public int state;
    public String msg;
    public String SignInScore;
}
