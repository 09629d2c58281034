/*
 * Holds two video URL fields, Livevideourl and Livevideourl2; state, class, flowers and the online
 * count are ints that read 0 when absent.
 */
package hnzx.pydaily.responbean;

/**
 * Reply of GetLiveDetial: one live room.
 */
public class GetLiveDetialRsp {
    public String Livevideourl;
    public int liveid;
    public int isguest;
    public String livename;
    public int flowers;
    public int livestate;
    public String livestarttime;
    public String dayinfo;
    public int onlinepeople;
    public int Liveclass;
    public String liveimgage;
    public String Livevideourl2;
    public int iscanspeak;
    public String liveintroduce;
    public String url;
}
