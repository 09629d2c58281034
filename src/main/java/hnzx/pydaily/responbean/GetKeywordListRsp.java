package hnzx.pydaily.responbean;

/**
 * Reply of GetKeywordList: one entry of the keyword search.
 */
public class GetKeywordListRsp {
    public String curxWord;
}
