/*
 * Describes a paged lucky-draw list request with picture width and height. Its paging fields are
 * named pageindex and pagesize, all lowercase, unlike the pageIndex/pageSize pair in other beans.
 * myAddr returns GetData.GetDrawList.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawListRsp;

/**
 * Describe:获取活动抽奖列表
 */
public class GetDrawListReq extends BaseBeanReq<GetDrawListRsp> {

    public Object pageindex; //页码
    public Object pagesize; //页容量
    /**
     * Picture dimensions have no default here, unlike GetGoodsListReq, so they are null unless
     * set.
     */
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetDrawList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawListRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetDrawListRsp>>() {};
    }
}
