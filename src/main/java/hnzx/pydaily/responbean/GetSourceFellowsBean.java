package hnzx.pydaily.responbean;

/**
 * Reply of GetSourceFellows: a follow-up of a disclosure.
 */
public class GetSourceFellowsBean {
    public String fellowusername;
    public String fellowtime;
    public String fellowcontent;
}
