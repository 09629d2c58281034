package hnzx.pydaily.responbean;

/**
 * The reply of a picture upload: where the picture is stored.
 */
public class SetPictureAddRsp {
    public String spath;
    public String path;
}
