/*
 * Describes a request for the family-portrait data check state of one userid. myAddr returns
 * GetData.GetHomerelationCheck, and the response is declared as BaseBeanRsp wrapping
 * GetHomerelationCheckRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationCheckRsp;

/**
 * 全家福相关资料核对状态
 */
public class GetHomerelationCheckReq extends BaseBeanReq<GetHomerelationCheckRsp> {

    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetHomerelationCheck;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetHomerelationCheckRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetHomerelationCheckRsp>>() {};
    }
}
