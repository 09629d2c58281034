/*
 * Describes a paged request for one member's trade records; the reply parses as
 * BaseBeanRsp<GetMemberTradrecordsRsq>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberTradrecordsRsq;

public class GetMemberTradrecordsReq extends BaseBeanReq<GetMemberTradrecordsRsq>{
	/**
	 * These are typed Object, so integers or strings may be set, and each is null until assigned.
	 */
	public Object pageindex;// 页面页码
	public Object pagesize;// 每页数量
	public Object userid;// 会员id
	@Override
	public String myAddr() {
		return GetData.GetMemberTradrecords;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMemberTradrecordsRsq>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberTradrecordsRsq>>(){};
	}

}
