/*
 * Pages through the likes on one comment, identified by commentid, by querying
 * GetInteractCommentSupportList and parsing the reply with the GetDynamicShareListBean type.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDynamicShareListBean;

/**
 * 获取动态评论点赞列表
 */
public class BeanGetInteractDynamicCommentSupportList  extends BaseBeanReq<GetDynamicShareListBean> {


    public Object commentid;
    public Object pageIndex;
    public Object pageSize;


    @Override
    public String myAddr() {
        return GetData.GetInteractCommentSupportList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDynamicShareListBean>> myTypeReference() {
        // Parsing depends on GetDynamicShareListBean, so that class's field names must match this
        // endpoint's reply.
        return new TypeReference<BaseBeanRsp<GetDynamicShareListBean>>() {
        };
    }
}
