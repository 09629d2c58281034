package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetBlockguideList: one leader entry.
 */
public class GetBlockguideListRsp implements Serializable {
    public String guidetitle;
    public String guidecontent;
}
