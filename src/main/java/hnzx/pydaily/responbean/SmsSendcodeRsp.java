package hnzx.pydaily.responbean;

/**
 * Reply of SmsSendcode and many set methods (register, collect, order, feedback ...): the result.
 */
public class SmsSendcodeRsp {
    public int state;
    public String msg;
    public String gift;
}
