/*
 * Paged request bean for a user's online shop orders, filtered by orderstate and ordertype and
 * sent to GetOnlineshopData.GetOnlineshopMyorderlist; the reply type is
 * BaseBeanRsp<GetOnlineshopMyorderlist>, a type without the Rsp suffix.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;

public class GetOnlineshopMyorderlistReq extends BaseBeanReq<GetOnlineshopMyorderlist> {
	/**
	 * siteid is an Object here, boxed from 10005, unlike the int siteid in several other shop
	 * beans.
	 */
	public Object siteid = 10005;
	public Object orderstate;// 1：待支付；2：待配送；3：待评价;4：退款订单
	public Object userid;
	public Object pageIndex;
	public Object pageSize;
	public Object ordertype; // 1:配送提货；2：门店自提

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyorderlist;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyorderlist>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyorderlist>>() { };
	}

}
