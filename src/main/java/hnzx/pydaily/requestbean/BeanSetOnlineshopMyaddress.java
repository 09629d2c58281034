/*
 * Address request with userid, addressid and preset siteid 10005, answered with a
 * SetOnlineshopMyaddress payload.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOnlineshopMyaddress;

/**
 * @description: 收货地址
 */
public class BeanSetOnlineshopMyaddress extends BaseBeanReq<SetOnlineshopMyaddress> {
	public Object userid;
	public Object addressid;
	public Object siteid = 10005;
	@Override
	public String myAddr() {
		// The constant name here differs from the class name, so search for
		// SetOnlineshopMyaddresslist, not SetOnlineshopMyaddress, when tracing this endpoint.
		return GetOnlineshopData.SetOnlineshopMyaddresslist;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopMyaddress>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopMyaddress>>() {
		};
	}
}
