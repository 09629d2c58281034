/*
 * Uses the same governorid, option and paging fields and the same address as the LvLi bean, but
 * parses replies into GetInstitutionsDetailNewsRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsDetailNewsRsp;

public class GetinstitutionsDatailNewReq extends BaseBeanReq<GetInstitutionsDetailNewsRsp>{

	public Object governorid;
	public Object option;
	public Object pageIndex;
	public Object pageSize;
	
	public String myAddr() {
 		return GetData.GetInstitutionsGovernorDetail;
	}
	public TypeReference<BaseBeanRsp<GetInstitutionsDetailNewsRsp>> myTypeReference() {

		// Choosing this bean over the LvLi one changes only this generic argument, and so only the
		// class the reply is parsed into.
		return new TypeReference<BaseBeanRsp<GetInstitutionsDetailNewsRsp>>() {
		};
	}

}
