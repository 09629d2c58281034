package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetHomerelationroleList: one family role.
 */
public class GetHomerelationroleListRsp implements Serializable {
    public String rolename;
    public String roleid;
}
