package hnzx.pydaily.responbean;

/**
 * Reply of SetDiscussTop: the result of praising a comment.
 */
public class SetDiscussTopBean {
    public int state;
    public String msg;
}
