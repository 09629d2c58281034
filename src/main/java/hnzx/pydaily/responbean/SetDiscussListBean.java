package hnzx.pydaily.responbean;

/**
 * Reply of SetDiscussList and SetDiscussDel: the result of adding or deleting a comment.
 */
public class SetDiscussListBean {
    public int state;
    public String msg;
    public String gift;
}
