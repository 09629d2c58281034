/*
 * Describes a discussion-list request keyed by source, comment and head IDs and paged by pageIndex
 * and pageSize; its reply is parsed as BaseBeanRsp<GetDiscussListRsp1>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussListRsp1;

public class GetIshowDiscussListReq extends BaseBeanReq<GetDiscussListRsp1> {
	public Object sourceid;	// 资讯ID
	public Object commentid;	// 讨论ID
	public Object headid;    // 讨论头ID
	public Object pageIndex;// 页面页码
	public Object pageSize;// 每页数量

	@Override
	public String myAddr() {
		// Uses the GetInteractCommentlistv1 address, not a constant named after this class.
		return GetData.GetInteractCommentlistv1;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetDiscussListRsp1>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDiscussListRsp1>>() {
		};
	}
}
