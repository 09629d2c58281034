/*
 * Describes a paged request for one live session's list, filtered by mgrole; the reply parses as
 * BaseBeanRsp<GetLiveMastersguestlistRsq>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveMastersguestlistRsq;

public class GetLiveMastersguestlistReq extends BaseBeanReq<GetLiveMastersguestlistRsq> {

	public Object liveid;
	public Object mgrole;
	/**
	 * The paging names are lowercase pageindex and pagesize, unlike the pageIndex spelling in some
	 * other requests.
	 */
	public Object pageindex;
	public Object pagesize;
	@Override
	public String myAddr() {

		return GetData.GetLiveMastersguestlist;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetLiveMastersguestlistRsq>> myTypeReference() {

		// The anonymous subclass keeps the generic argument available at runtime for fastjson.
		return new TypeReference<BaseBeanRsp<GetLiveMastersguestlistRsq>>(){};
	}

}
