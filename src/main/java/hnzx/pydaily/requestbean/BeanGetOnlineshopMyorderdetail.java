/*
 * Request bean linking the GetOnlineshopMyorderdetail address to a
 * BaseBeanRsp<GetOnlineshopMyorderdetail> response type; userid and ordersid stay null until a
 * caller assigns them.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyorderdetail;

public class BeanGetOnlineshopMyorderdetail extends BaseBeanReq<GetOnlineshopMyorderdetail> {
	public Object userid;
	public Object ordersid;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyorderdetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyorderdetail>> myTypeReference() {
		// A new anonymous TypeReference is built on each call, keeping the nested generic type for
		// fastjson.
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyorderdetail>>() {
		};
	}
}
