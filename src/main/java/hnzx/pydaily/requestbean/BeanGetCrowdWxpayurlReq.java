/*
 * Same fields as BeanGetCrowdAlipayurlReq, but sent to the GetCrowdWxpayurl address and parsed
 * into BaseBeanRsp<GetOnlineshopWxpayurl>; the anonymous TypeReference keeps that generic type
 * available to fastjson at runtime.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopWxpayurl;

public class BeanGetCrowdWxpayurlReq extends
		BaseBeanReq<GetOnlineshopWxpayurl> {
	public Object crowdid;
	public Object total_fee;
	public Object userid;
	public Object addessid;
	public Object crowdtype;
	public Object ordersid;
	public Object usernote;
	public Object count;

	@Override
	public String myAddr() {
		return GetData.GetCrowdWxpayurl;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>>() {
		};
	}

}
