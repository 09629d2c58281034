/*
 * Request bean for the GetOnlineshopOrderpay address, with five Object fields describing a payment
 * plus siteid; the response type captured for parsing is BaseBeanRsp<GetOnlineshopOrderpay>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopOrderpay;

public class BeanGetOnlineshopOrderpay extends BaseBeanReq<GetOnlineshopOrderpay> {
	public Object userid;
	public Object orderid;
	public Object paycode;
	public Object payfee;
	public Object description;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopOrderpay;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopOrderpay>> myTypeReference() {
		// The anonymous subclass preserves the generic argument that erasure would otherwise drop.
		return new TypeReference<BaseBeanRsp<GetOnlineshopOrderpay>>() {
		};
	}
}
