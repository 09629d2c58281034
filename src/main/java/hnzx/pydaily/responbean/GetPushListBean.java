package hnzx.pydaily.responbean;

/**
 * Reply of GetMobilePushmsg: a push message.
 */
public class GetPushListBean {
    public int id;
    public String content;
    public String sendtime;
}
