/*
 * Describes the related-news list request: the news to match, the picture width and height, and a
 * row count. myAddr returns GetData.GetAboutnewsList, and responses are typed as BaseBeanRsp
 * wrapping GetNewsListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNewsListRsp;

/**
 * 相关资讯列表
 */
public class GetAboutnewsList extends BaseBeanReq<GetNewsListRsp> {
    public Object newsid;//资讯索引
    /**
     * 图片大小类型
     */
    public Object picwidth;
    /**
     * Paired with picwidth as the picture size type; it stays null unless the caller sets it.
     */
    public Object picheight;
    public Object rowsnumber;//显示个数

    @Override
    public String myAddr() {
        return  GetData.GetAboutnewsList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetNewsListRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetNewsListRsp>>() {};
    }
}
