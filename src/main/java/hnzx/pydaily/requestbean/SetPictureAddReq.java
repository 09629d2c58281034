package hnzx.pydaily.requestbean;

/**
 * It has the same two fields as SetPictureAdd1Req, and neither class extends BaseBeanReq.
 */
public class SetPictureAddReq {

    public Object img;  //String 图片
    public Object picturename;  // String 图片标题


}
