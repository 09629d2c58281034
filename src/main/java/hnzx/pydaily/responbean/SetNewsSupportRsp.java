package hnzx.pydaily.responbean;

/**
 * Reply of SetNewsSupport: the result of praising a news.
 */
public class SetNewsSupportRsp {
    public int state;
    public String msg;
}
