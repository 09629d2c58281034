package hnzx.pydaily.responbean;

/**
 * Reply of GetMemberNotify: one notice.
 */
public class GetMemberNotify {
    public String message;
    public String addtime;
}
