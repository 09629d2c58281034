/*
 * Describes a lucky-draw detail request keyed by DrawId. myAddr returns GetData.GetDrawDetail, and
 * responses are typed as BaseBeanRsp wrapping GetDrawDetailRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawDetailRsp;

/**
 * Describe:获活动抽奖详情
 */
public class GetDrawDetailReq extends BaseBeanReq<GetDrawDetailRsp> {

    public Object DrawId;

    @Override
    public String myAddr() {
        return GetData.GetDrawDetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawDetailRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetDrawDetailRsp>>() {};
    }
}
