package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetDrawList: one lucky draw.
 */
public class GetDrawListRsp implements Serializable {
    public int drawid;
    public int state;
    public int totalCount;
    public int useCount;
    public String drawname;
    public String startTime;
}
