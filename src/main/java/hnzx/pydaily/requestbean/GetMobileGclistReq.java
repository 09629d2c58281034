/*
 * Paged request bean for the GetData.GetMobileGclist address, with the reply typed as
 * BaseBeanRsp<GetMobileGclistRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMobileGclistRsp;

public class GetMobileGclistReq extends BaseBeanReq<GetMobileGclistRsp> {
	/**
	 * Both paging fields are Object and stay null until the caller sets them.
	 */
	public Object pageIndex;
	public Object pageSize;

	@Override
	public String myAddr() {
		return GetData.GetMobileGclist;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMobileGclistRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMobileGclistRsp>>() { };
	}

}
