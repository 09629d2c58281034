/*
 * Paged request to the GetBlockguideList address filtered by belongsto, parsed into
 * BaseBeanRsp<GetBlockguideListRsp>; the anonymous TypeReference subclass keeps that full generic
 * type available to fastjson at runtime.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetBlockguideListRsp;

/**
 * 领导请求
 */
public class BeanGetBlockguideListReq extends BaseBeanReq<GetBlockguideListRsp> {
	public Object pageIndex;
	public Object belongsto;
	public Object pageSize;

	@Override
	public String myAddr() {
		return GetData.GetBlockguideList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetBlockguideListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetBlockguideListRsp>>() {
		};
	}

}
