/*
 * Fetches one page of comments for the item named by sourceid from the GetInteractCommentList
 * address, and reads the reply as BaseBeanRsp<GetInteractCommentListBean>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractCommentListBean;

/**
 * 评论列表 GetInteractCommentList
 */
public class BeanGetInteractCommentList extends BaseBeanReq<GetInteractCommentListBean> {

    /**
     * All three fields start null until the caller sets them, and nothing in this class requires
     * them to be filled.
     */
    public Object sourceid;
    public Object pageIndex;
    public Object pageSize;


    @Override
    public String myAddr() {
        return GetData.GetInteractCommentList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractCommentListBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractCommentListBean>>() {
        };
    }
}
