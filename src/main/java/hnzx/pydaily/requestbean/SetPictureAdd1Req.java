package hnzx.pydaily.requestbean;

/**
 * This is not a BaseBeanReq, so it has no address or response type.
 */
public class SetPictureAdd1Req {

    public Object img;  //String 图片
    public Object picturename;  // String 图片标题


}
