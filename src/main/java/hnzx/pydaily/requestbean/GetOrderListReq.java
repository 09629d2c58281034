/*
 * Request bean for a paged order list from GetData.GetOrderList, filtered by time range, merchant,
 * order id, state, type and user, with picture size fields and the reply typed as
 * BaseBeanRsp<GetOrderListRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderListRsp;

public class GetOrderListReq extends BaseBeanReq<GetOrderListRsp> {
	/**
	 * Every field is an Object left null by default.
	 */
	public Object begintime;
	public Object endtime;
	public Object merchantid;
	public Object orderid;
	public Object orderstate;
	public Object ordertype;
	public Object pageIndex;
	public Object pageSize;
	public Object picheight;
	public Object picwidth;
	public Object userid;

	@Override
	public String myAddr() {
		return GetData.GetOrderList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOrderListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOrderListRsp>>() { };
	}

}
