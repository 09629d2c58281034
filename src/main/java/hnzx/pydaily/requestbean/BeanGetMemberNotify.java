/*
 * Fetches one page of a user's notification list from GetMemberNotify, parsed as
 * BaseBeanRsp<GetMemberNotify>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberNotify;

/**
 * 获取信息通知列表
 */
public class BeanGetMemberNotify  extends BaseBeanReq<GetMemberNotify> {

    public Object userid;
    /**
     * The paging fields here are named pageIndex and pageSize, while other requests in this
     * package spell them pageindex and pagesize, so the names are not interchangeable.
     */
    public Object pageIndex;
    public Object pageSize;



    @Override
    public String myAddr() {
        return GetData.GetMemberNotify;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberNotify>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberNotify>>() {};
    }
}
