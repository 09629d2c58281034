/*
 * Builds a paged reward-log request for one user at GetData.GetReporterRewardlog, with replies
 * parsed as GetReporterRewardlogRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetReporterRewardlogRsp;

public class GetReporterRewardlogReq extends BaseBeanReq<GetReporterRewardlogRsp>{

	public Object userid;
	/**
	 * pageindex and pagesize are spelled in lowercase here, unlike pageIndex and pageSize in other
	 * beans of this package.
	 */
	public Object pageindex;
	public Object pagesize;
	public String myAddr() {
 		return GetData.GetReporterRewardlog;
	}
	public TypeReference<BaseBeanRsp<GetReporterRewardlogRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetReporterRewardlogRsp>>() {
		};
	}

}
