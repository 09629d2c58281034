/*
 * Requests a governor's paged detail from GetData.GetInstitutionsGovernorDetail and parses replies
 * as GetInstitutionsDetailLvLiRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsDetailLvLiRsp;

public class GetinstitutionsDatailLvLiReq extends BaseBeanReq<GetInstitutionsDetailLvLiRsp>{

	public Object governorid;
	public Object option;
	public Object pageIndex;
	public Object pageSize;
	
	public String myAddr() {
 		// GetinstitutionsDatailNewReq uses this same address with the same fields, and only the
 		// response type differs, so each bean decides which shape the reply is parsed into.
 		return GetData.GetInstitutionsGovernorDetail;
	}
	public TypeReference<BaseBeanRsp<GetInstitutionsDetailLvLiRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetInstitutionsDetailLvLiRsp>>() {
		};
	}

}
