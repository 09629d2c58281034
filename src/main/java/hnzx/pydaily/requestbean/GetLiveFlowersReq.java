/*
 * Describes a request carrying a user id and a live id, whose reply is parsed as
 * BaseBeanRsp<StateSuccessRsp> rather than a type of its own.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class GetLiveFlowersReq extends BaseBeanReq<StateSuccessRsp>{
	/**
	 * Both ids stay null until a caller assigns them.
	 */
	public Object userid;
	public Object liveid;
	@Override
	public String myAddr() {
		return GetData.GetLiveFlowers;
	}
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>(){};
	}

}
