package hnzx.pydaily.responbean;

/**
 * Reply of GetGoodsHotSearch: a hot search keyword.
 */
public class GetSearchHot {
    public String keyword;
}
