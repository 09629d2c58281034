/*
 * Describes a paged keyword-list request filtered by isRecommend; the reply parses as
 * BaseBeanRsp<GetKeywordListRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetKeywordListRsp;

public class GetKeywordListReq extends BaseBeanReq<GetKeywordListRsp>{
	public Object isRecommend;	// 是否推荐
	public Object  pageIndex;		// 页面页码
	public Object  pageSize;		// 每页数量

	public String myAddr(){
		return GetData.GetKeywordList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetKeywordListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetKeywordListRsp>>() {
		};
	}
}
