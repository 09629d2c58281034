/*
 * Request bean for deleting an interaction comment by user id and comment id. The endpoint comes
 * from GetData, and the reply is parsed as BaseBeanRsp wrapping StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	互动评论删除
 * @parm name 接口名称
 *
 * @parm userid 用户id
 *
 * @parm commentid 评论id
 */
public class SetInteractCommentdeleteReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;

    public Object commentid;


    @Override
    public String myAddr() {
        return GetData.SetInteractCommentdelete;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // The braces create an anonymous subclass, which lets fastjson see StateSuccessRsp inside
        // BaseBeanRsp despite erasure.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
