/*
 * Describes a request to join a lucky draw, carrying UUID, userid and drawid. myAddr returns
 * GetData.GetDrawLuck, and the result is typed as BaseBeanRsp wrapping GetDrawLuckRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawLuckRsp;

/**
 * Describe:参与抽奖
 */
public class GetDrawLuckReq extends BaseBeanReq<GetDrawLuckRsp> {

    public Object UUID; //uuid
    public Object userid; //用户ID
    public Object drawid; //活动ID

    @Override
    public String myAddr() {
        return GetData.GetDrawLuck;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawLuckRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetDrawLuckRsp>>() {};
    }
}
