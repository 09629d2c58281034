package hnzx.pydaily.responbean;

/**
 * Reply of SetMemberRepwd: the result of resetting the password.
 */
public class SetMemberResetPW {
    public int state;
    public String msg;
}
