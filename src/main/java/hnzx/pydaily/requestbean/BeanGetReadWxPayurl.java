/*
 * Request bean whose fields match BeanGetReadAlipayurl exactly, but which returns the
 * GetReadWxpayurl address and parses into GetOnlineshopWxpayurl.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopWxpayurl;

public class BeanGetReadWxPayurl extends BaseBeanReq<GetOnlineshopWxpayurl> {
	public Object ordersid;
	public Object userid;
	public Object poetryid;
	public Object total_fee;
	public Object source;
	
	@Override
	public String myAddr() {
		return GetData.GetReadWxpayurl;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>> myTypeReference() {
		// The anonymous subclass keeps the generic response type for fastjson.
		return new TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>>() {
		};
	}
}
