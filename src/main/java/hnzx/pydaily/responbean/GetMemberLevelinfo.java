package hnzx.pydaily.responbean;

/**
 * Reply of GetMemberLevelinfo: the level information.
 */
public class GetMemberLevelinfo {
    public String memberupgrade;
    public String different;
    public String integrallevel;
}
