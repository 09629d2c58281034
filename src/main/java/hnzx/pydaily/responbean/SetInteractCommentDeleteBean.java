package hnzx.pydaily.responbean;

/**
 * Reply of SetInteractCommentDetele: the result of deleting a comment.
 */
public class SetInteractCommentDeleteBean {
    public int state;
    public String msg;
}
