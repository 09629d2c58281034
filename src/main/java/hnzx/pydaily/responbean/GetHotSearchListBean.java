package hnzx.pydaily.responbean;

/**
 * Reply of GetHotsearchList: one hot search word.
 */
public class GetHotSearchListBean {
    public String searchkey;
}
