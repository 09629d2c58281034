package hnzx.pydaily.responbean;

/**
 * Reply of SetSourceReply: the result of replying to a disclosure.
 */
public class SetsSourceReplyRsp {
    public String msg;
}
