package hnzx.pydaily.responbean;

/**
 * Reply of SetInteractDetialList and SetInteractCommentSupport: the state and message.
 */
public class GetInteractDetialBean {
    public int state;
    public String msg;
}
