package hnzx.pydaily.responbean;

/**
 * Reply of GetMemberMessageCheck: the count of new messages.
 */
public class GetMemberMessageCheckBean {
    public int NewMessage;
}
