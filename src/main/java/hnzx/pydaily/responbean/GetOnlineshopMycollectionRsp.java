package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopMycollection: a goods collected by the user.
 */
public class GetOnlineshopMycollectionRsp {
    public int collectid;
    public int goodsid;
    public String goodsimg;
    public String goodstitle;
    public String goodsprice;
}
