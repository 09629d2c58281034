/*
 * Paged request bean for a user's coupons, filtered by usestate, sent to
 * GetOnlineshopData.GetOnlineshopMycoupon and typed as BaseBeanRsp<GetOnlineshopMycouponRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMycouponRsp;

public class GetOnlineshopMycouponReq extends BaseBeanReq<GetOnlineshopMycouponRsp> {
	public Object pageindex;
	public Object pagesize;
	public Object userid;
	public Object usestate;// 可用状态 1未使用的 2已使用的
	/**
	 * siteid is a primitive int preset to 10005, while the other fields are Object and stay null
	 * until set.
	 */
	public int siteid = 10005;

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMycoupon;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMycouponRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMycouponRsp>>() { };
	}

}
