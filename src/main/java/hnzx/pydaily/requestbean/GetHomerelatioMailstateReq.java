/*
 * Describes a request that checks the family-portrait mailbox state for one userid. myAddr returns
 * GetData.GetHomerelationMailstate, and responses are typed as BaseBeanRsp wrapping
 * GetHomerelationMailstateRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationMailstateRsp;

/**
 * 检测全家福邮箱状态
 */
public class GetHomerelatioMailstateReq extends BaseBeanReq<GetHomerelationMailstateRsp> {

    /**
     * The only request value; it is null unless the caller sets it.
     */
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetHomerelationMailstate;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetHomerelationMailstateRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetHomerelationMailstateRsp>>() {};
    }
}
