/*
 * Describes a paged comment request for one item chosen by infoid and infotype; the reply parses
 * as BaseBeanRsp<GetDiscussList1Rsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussList1Rsp;

public class GetMediaCommentReq extends BaseBeanReq<GetDiscussList1Rsp>{
	/**
	 * infoid and infotype together select what is commented on; both are null until set.
	 */
	public Object infoid;
	public Object infotype; // 评论类型
	public Object pageIndex;
	public Object pageSize;
	@Override
	public String myAddr() {
		return GetData.GetMediaComment;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetDiscussList1Rsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDiscussList1Rsp>>(){};
	}

}
