package hnzx.pydaily.responbean;

/**
 * Reply of GetDrawLuck: the result of one draw.
 */
public class GetDrawLuckRsp {
    public String awardname;
    public int level;
    public String number;
    public int state;
    public int recode;
    public String msg;
}
