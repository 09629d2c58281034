/*
 * Paged request bean for a user's online shop collection, sent to
 * GetOnlineshopData.GetOnlineshopMycollection with userid, pageindex and pagesize, and typed as
 * BaseBeanRsp<GetOnlineshopMycollectionRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMycollectionRsp;

public class GetOnlineshopMycollectionReq extends BaseBeanReq<GetOnlineshopMycollectionRsp>{
	/**
	 * The paging fields are spelled in lower case here, unlike the pageIndex and pageSize of other
	 * beans.
	 */
	public Object pageindex;
	public Object pagesize;
	public Object userid;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMycollection;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMycollectionRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMycollectionRsp>>() { };
	}

}
