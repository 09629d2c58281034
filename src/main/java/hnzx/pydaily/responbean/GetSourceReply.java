package hnzx.pydaily.responbean;

/**
 * Reply of GetSourceReply: a reply to a disclosure.
 */
public class GetSourceReply {
    public String portrait;
    public String replyusername;
    public String replytime;
    public String replycontent;
}
