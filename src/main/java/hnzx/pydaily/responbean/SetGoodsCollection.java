package hnzx.pydaily.responbean;

/**
 * Reply of SetGoodsColletion: the result of collecting a goods.
 */
public class SetGoodsCollection {
    public int state;
    public String msg;
}
