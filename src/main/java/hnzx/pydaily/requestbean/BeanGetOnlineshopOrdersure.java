/*
 * Request bean for the GetOnlineshopOrdersure address; it pairs that address with
 * BaseBeanRsp<GetOnlineshopOrdersure> and exposes user, address, site and product fields.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopOrdersure;

public class BeanGetOnlineshopOrdersure extends BaseBeanReq<GetOnlineshopOrdersure> {
	public Object userid;
	public Object addressid;
	/**
	 * Object-typed, so 10005 is autoboxed to an Integer and may be replaced with a value of any
	 * type.
	 */
	public Object siteid = 10005;
	public Object products;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopOrdersure;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopOrdersure>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopOrdersure>>() {
		};
	}
}
