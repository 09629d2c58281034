/*
 * Request bean for the GetReadAlipayurl address in GetData; unlike the shop beans it declares no
 * siteid, and it reuses GetOnlineshopAlipayurl as its response body type.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopAlipayurl;

public class BeanGetReadAlipayurl extends BaseBeanReq<GetOnlineshopAlipayurl> {
	public Object ordersid;
	public Object userid;
	public Object poetryid;
	public Object total_fee;
	public Object source;
	
	@Override
	public String myAddr() {
		return GetData.GetReadAlipayurl;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>> myTypeReference() {
		// The anonymous TypeReference subclass keeps BaseBeanRsp<GetOnlineshopAlipayurl> available
		// at runtime.
		return new TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>>() {
		};
	}
}
