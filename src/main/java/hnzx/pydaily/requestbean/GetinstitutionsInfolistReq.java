/*
 * Requests a paged institution info list with picwidth, picheight, institutionid and isrecommend,
 * and parses replies into GetinstitutionsInfolistRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetinstitutionsInfolistRsp;

public class GetinstitutionsInfolistReq extends BaseBeanReq<GetinstitutionsInfolistRsp>{

	public Object picwidth;
	public Object picheight;
	public Object institutionid;
	public Object isrecommend;
	public Object pageindex;
	public Object pagesize;
	@Override
	public String myAddr() {
		// The address is a literal here rather than a GetData constant, so edits to GetData do not
		// reach it.
		return "get.institutions.infolist";
	}

	@Override
	public TypeReference<BaseBeanRsp<GetinstitutionsInfolistRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetinstitutionsInfolistRsp>>(){};
	}

}
