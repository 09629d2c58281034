/*
 * Request keyed by commentid and userid, posted to GetData.SetInteractCommentDetele, with its
 * reply parsed into SetInteractCommentDeleteBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInteractCommentDeleteBean;

/**
 * 留言板块-删除评论点赞
 */
public class BeanSetInteractCommentDelete extends BaseBeanReq<SetInteractCommentDeleteBean> {
    /**
     * Same parameter pair as the comment-support request, so both calls address a comment and a
     * user in the same way.
     */
    public Object commentid;//	string	是	评论id
    public Object userid;//	string	是	微信id

    @Override
    public TypeReference<BaseBeanRsp<SetInteractCommentDeleteBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInteractCommentDeleteBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractCommentDetele;
    }
}
