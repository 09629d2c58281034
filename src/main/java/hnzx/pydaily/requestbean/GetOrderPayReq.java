/*
 * Request bean that submits an order payment to GetData.OrderPay with orderid, userid, payfee,
 * description and source; the reply is parsed as BaseBeanRsp<SmsSendcodeRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class GetOrderPayReq extends BaseBeanReq<SmsSendcodeRsp> {
	public Object orderid;
	public Object userid;
	/**
	 * payfee is an untyped Object, so the caller decides its form.
	 */
	public Object payfee;
	public Object description;
	public Object source;

	@Override
	public String myAddr() {
		return GetData.OrderPay;
	}

	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() { };
	}

}
