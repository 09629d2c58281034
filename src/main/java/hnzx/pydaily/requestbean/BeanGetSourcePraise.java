/*
 * Paged request for a clue's like list: clueid picks the clue, and pageIndex and pageSize choose
 * the slice.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDynamicShareListBean;

/**
 * 获点赞列表
 */
public class BeanGetSourcePraise extends BaseBeanReq<GetDynamicShareListBean> {
    public Object clueid;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public TypeReference<BaseBeanRsp<GetDynamicShareListBean>> myTypeReference() {
        // The reply type reuses GetDynamicShareListBean rather than a bean of its own, so changes
        // to that bean affect this request too.
        return new TypeReference<BaseBeanRsp<GetDynamicShareListBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.GetSourcePraiseList;
    }
}
