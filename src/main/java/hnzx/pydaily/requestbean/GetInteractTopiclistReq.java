/*
 * Describes a paged, searchable topic-list request: callers fill the public fields, myAddr gives
 * the GetData address and myTypeReference gives the BaseBeanRsp<GetInteractTopiclistRsp> parse
 * type.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractTopiclistRsp;

public class GetInteractTopiclistReq extends BaseBeanReq<GetInteractTopiclistRsp>{
	public Object searchkey;	// 要搜索的关键字
	public Object orderkey;	// 排序字段
	public Object ishot;	// 是否热门
	public Object pageIndex;	// 页面页码
	public Object pageSize;	// 每页数量
	
	@Override
	public String myAddr() {
		return GetData.GetInteractTopiclist;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetInteractTopiclistRsp>> myTypeReference() {
		// The trailing braces make an anonymous subclass, so the nested generic type survives
		// erasure and fastjson can read it.
		return new TypeReference<BaseBeanRsp<GetInteractTopiclistRsp>>(){};
	}

}
