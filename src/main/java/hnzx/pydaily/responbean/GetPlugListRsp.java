package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetPlugList: a service of the square.
 */
public class GetPlugListRsp implements Serializable {
    public String icon;
    public String Plugaddress;
    public int isshowhead;
}
