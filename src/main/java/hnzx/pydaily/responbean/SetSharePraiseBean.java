package hnzx.pydaily.responbean;

/**
 * Reply of SetSourceSharePraise: the result of praising or sharing a post.
 */
public class SetSharePraiseBean {
    public int state;
    public String msg;
}
