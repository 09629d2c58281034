/*
 * Request to the GetCrowdAlipayurl address carrying order, amount, user, address, type, note and
 * count fields, all typed Object so any value form can be set; the reply parses into
 * BaseBeanRsp<TbPayuriRsp> through the anonymous TypeReference.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.TbPayuriRsp;

/**
 * 获取支付宝支付信息
 */
public class BeanGetCrowdAlipayurlReq extends BaseBeanReq<TbPayuriRsp> {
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
		return GetData.GetCrowdAlipayurl;
	}

	@Override
	public TypeReference<BaseBeanRsp<TbPayuriRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<TbPayuriRsp>>() {
		};
	}

}
