/*
 * Request bean for the GetOnlineshopWxpayurl address; its response type is
 * BaseBeanRsp<GetOnlineshopWxpayurl>, the same response class that the read and reporter WeChat
 * pay beans reuse.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopWxpayurl;

public class BeanGetOnlineshopWXpayurl extends BaseBeanReq<GetOnlineshopWxpayurl> {
	public Object ordersid;
	public Object userid;
	/**
	 * Untyped, so the amount's format is left to whatever value the caller assigns.
	 */
	public Object total_fee;
	public Object source;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopWxpayurl;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>>() {
		};
	}
}
