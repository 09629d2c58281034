/*
 * Requests a page of videos of one videoType from GetData.GetVideolist and parses it into
 * GetVideoListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetVideoListRsp;

public class GetVideoListReq extends BaseBeanReq<GetVideoListRsp>{

	public Object pageIndex;
	public Object pageSize;
	/**
	 * The fields are untyped Object, so numbers and strings both compile here.
	 */
	public Object videoType;
	public String myAddr() {
 		return GetData.GetVideolist;
	}
	public TypeReference<BaseBeanRsp<GetVideoListRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetVideoListRsp>>() {
		};
	}

}
