/*
 * Request bean with the same fields as BeanGetReporterAlipayurl that instead returns the
 * GetReporterWxpayurl address and a BaseBeanRsp<GetOnlineshopWxpayurl> type reference.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopWxpayurl;

public class BeanGetReporterWXpayurl extends BaseBeanReq<GetOnlineshopWxpayurl> {
	public Object reporterid;
	public Object newsid;
	public Object total_fee;
	public Object userid;
	/**
	 * A primitive int, so it always holds a number, 10005 unless reassigned.
	 */
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetData.GetReporterWxpayurl;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>>() {
		};
	}
}
