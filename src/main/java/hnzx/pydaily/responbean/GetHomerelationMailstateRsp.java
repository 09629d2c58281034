package hnzx.pydaily.responbean;

/**
 * Reply of GetHomerelationMailstate: the family mail state.
 */
public class GetHomerelationMailstateRsp {
    public int state;
}
