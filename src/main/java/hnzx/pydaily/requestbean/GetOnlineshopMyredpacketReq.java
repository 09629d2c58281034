/*
 * Paged request bean for a user's red packets, filtered by usestate, sent to
 * GetOnlineshopData.GetOnlineshopMyredpacket and typed as
 * BaseBeanRsp<GetOnlineshopMyredpacketRsp>; its fields mirror GetOnlineshopMycouponReq.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyredpacketRsp;

public class GetOnlineshopMyredpacketReq extends BaseBeanReq<GetOnlineshopMyredpacketRsp> {
	public Object pageindex;
	public Object pagesize;
	public Object userid;
	public Object usestate;// 可用状态 1未使用的 2已使用的
	/**
	 * Preset to 10005; the remaining fields stay null until set.
	 */
	public int siteid = 10005;

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyredpacket;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyredpacketRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyredpacketRsp>>() { };
	}

}
