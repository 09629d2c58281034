/*
 * Describes a paged request for a user's draw records, with uid, pagesize and pageindex. myAddr
 * returns GetData.GetDrawUserlist, and the response is declared as BaseBeanRsp wrapping
 * GetDrawUserlistRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawUserlistRsp;

/**
 * Describe:获取用户抽奖记录
 */
public class GetDrawUserlistReq extends BaseBeanReq<GetDrawUserlistRsp> {

    /**
     * The user is named uid here, not userid as in most other request beans.
     */
    public Object uid; //用户ID
    public Object pagesize; //页容量
    public Object pageindex; //页码

    @Override
    public String myAddr() {
        return GetData.GetDrawUserlist;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawUserlistRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetDrawUserlistRsp>>() {};
    }
}
