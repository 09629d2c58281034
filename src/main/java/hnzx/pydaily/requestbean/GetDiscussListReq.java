/*
 * Describes a paged comment-list request for a news item, with headid and a hot-comment flag.
 * myAddr returns GetData.GetDiscussList, and the response is typed as BaseBeanRsp wrapping
 * GetDiscussListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussListRsp;

/**
 * 评论请求
 */
public class GetDiscussListReq extends BaseBeanReq<GetDiscussListRsp> {
    public Object pageIndex;//页码
    public Object pageSize;//页容量
    /**
     * Has no default; it stays null unless the caller assigns it.
     */
    public Object headid;
    public Object newsid;
    public Object ishot;//1，最热评论

    @Override
    public String myAddr() {
        return  GetData.GetDiscussList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDiscussListRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetDiscussListRsp>>() {};
    }
}
