/*
 * Fetches a page of sources, narrowed by sourcetype and searchkey, from GetData.GetSourceList and
 * parses it into GetSourceListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourceListRsp;

public class GetSourceListReq extends BaseBeanReq<GetSourceListRsp>{

	public Object sourcetype;
	public Object searchkey;
	/**
	 * Paging fields are camel-cased pageIndex and pageSize, and any field the caller leaves unset
	 * stays null.
	 */
	public Object pageIndex;
	public Object pageSize;
	public String myAddr() {
 		return GetData.GetSourceList;
	}
	public TypeReference<BaseBeanRsp<GetSourceListRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetSourceListRsp>>() {
		};
	}

}
