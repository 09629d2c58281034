package hnzx.pydaily.responbean;

/**
 * Reply of GetGoodsClass: one goods class.
 */
public class GetGoodsClassify {
    public int classid;
    public String classname;
    public String classimg;
}
