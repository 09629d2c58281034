/*
 * Request bean for a paged comment list at GetData.GetInteractCommentListv1, narrowed by commentid
 * and sourceid; its reply parses as BaseBeanRsp of GetInteractCommentlistv1Rsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractCommentlistv1Rsp;

public class GetInteractCommentlistv1Req extends BaseBeanReq<GetInteractCommentlistv1Rsp> {

    public Object commentid;        //	-1代表主评论
    public Object pageIndex;     //	页索引
    public Object pageSize;      //	页大小
    /**
     * No note on sourceid here; in GetInteractListReq a field with the same name defaults to -1.
     */
    public Object sourceid;

    public String myAddr(){ return GetData.GetInteractCommentListv1; }
    public TypeReference<BaseBeanRsp<GetInteractCommentlistv1Rsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractCommentlistv1Rsp>>() {};
    }
}
