/*
 * othertype and connecttype are ints that read 0 when a reply omits them; addtime stays a String.
 */
package hnzx.pydaily.responbean;

/**
 * Reply of GetMembercollection: one collected item.
 */
public class GetMemberCollectionRsp {
    public String connectname;
    public String addtime;
    public int othertype;
    public String breviaryimges;
    public int connectid;
    public int connecttype;
    public int aboutnewsid;
}
