package hnzx.pydaily.responbean;

/**
 * Reply of SetSourceComment and SetInteractComment (BeanSetInteractComment1): the result of commenting.
 */
public class SetSourceCommentBean {
    public int state;
    public String msg;
}
