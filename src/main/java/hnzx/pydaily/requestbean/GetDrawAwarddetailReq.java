/*
 * Describes a prize-detail request keyed by a single awardid. myAddr returns
 * GetData.GetDrawAwarddetail, and the expected response is BaseBeanRsp wrapping
 * GetDrawAwarddetailRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawAwarddetailRsp;

/**
 * Describe:获取奖品详情
 */
public class GetDrawAwarddetailReq extends BaseBeanReq<GetDrawAwarddetailRsp> {

    public Object awardid;

    @Override
    public String myAddr() {
        return GetData.GetDrawAwarddetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawAwarddetailRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetDrawAwarddetailRsp>>() {};
    }
}
