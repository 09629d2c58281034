package hnzx.pydaily.responbean;

/**
 * Reply of SetInteractComment (BeanSetInteractComment): the result of commenting.
 */
public class SetInteractCommentBean {
    public int state;
    public String msg;
    public String gift;
}
