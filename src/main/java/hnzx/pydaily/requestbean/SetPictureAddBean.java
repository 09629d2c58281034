package hnzx.pydaily.requestbean;

public class SetPictureAddBean {
    /**
     * As a primitive int, state reads 0 until it is set.
     */
    public int state;   //加载的进度
    public String path;  // 加载本地的地址
    public String spath;  // 加载成功返回的地址
    public String msg;  // 加载信息


}
