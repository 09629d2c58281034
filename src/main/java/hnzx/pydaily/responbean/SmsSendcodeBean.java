package hnzx.pydaily.responbean;

/**
 * Reply of SmsSendcode (also SetInteractList, SetSourceAdd, the home account and home relation changes): the result, with the sent code.
 */
public class SmsSendcodeBean {
    public int state;
    public String msg;
    public int userid;
    public int recode;
}
