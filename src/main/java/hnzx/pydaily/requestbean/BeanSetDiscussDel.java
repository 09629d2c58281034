/*
 * Request to delete one comment by its id; it is posted to GetData.SetDiscussDel.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscussListBean;

/**
 * 删除评论
 */
public class BeanSetDiscussDel extends BaseBeanReq<SetDiscussListBean> {
    public Object id;//	string	是	评论ID

    @Override
    public TypeReference<BaseBeanRsp<SetDiscussListBean>> myTypeReference() {
        // The reply reuses SetDiscussListBean, the same type that the comment submission request
        // in this package parses.
        return new TypeReference<BaseBeanRsp<SetDiscussListBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetDiscussDel;
    }
}
