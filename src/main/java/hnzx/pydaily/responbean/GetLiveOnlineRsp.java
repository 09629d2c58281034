/*
 * A Serializable room summary: LiveState, LiveOnlinePeople and LiveID are ints defaulting to 0,
 * while stateinfo and LiveStartTime are Strings.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetLiveOnline: one live room.
 */
public class GetLiveOnlineRsp implements Serializable {
    public String liveimage;
    public String LiveName;
    public int LiveOnlinePeople;
    public String stateinfo;
    public int LiveState;
    public String LiveStartTime;
    public String dayinfo;
    public int Liveclass;
    public int LiveID;
}
