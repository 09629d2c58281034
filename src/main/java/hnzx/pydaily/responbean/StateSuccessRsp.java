package hnzx.pydaily.responbean;

/**
 * Reply of many set methods (live, interact, ad read, shop order ...): the result.
 */
public class StateSuccessRsp {
    public int state;
    public String msg;
    public String gift;
}
