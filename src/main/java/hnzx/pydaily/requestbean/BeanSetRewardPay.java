/*
 * Payment record request for GetData.SetRewardPay, reporting a third-party bill id, amount and
 * payment method for a given pbid, with the reply parsed as SetRewardPay.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetRewardPay;

/**
 * @description: 文明有礼支付
 */
public class BeanSetRewardPay extends BaseBeanReq<SetRewardPay> {
	public Object pbid;  //文明有礼ID
	public Object billid;  //第三方支付交易号
	/**
	 * Object-typed, so the amount format is left to whatever the caller assigns.
	 */
	public Object paymoney;  //支付金额
	public Object payment;  //支付方式
	public Object description;
	public Object userid;
	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SetRewardPay;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetRewardPay>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetRewardPay>>() {
		};
	}
}
