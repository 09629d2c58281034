/*
 * Request bean for the GetReporterAlipayurl address, carrying reporter, news, amount and user
 * values with siteid defaulting to 10005; parsing uses BaseBeanRsp<GetOnlineshopAlipayurl>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopAlipayurl;

public class BeanGetReporterAlipayurl extends BaseBeanReq<GetOnlineshopAlipayurl> {
	public Object reporterid;
	public Object newsid;
	public Object total_fee;
	public Object userid;
	/**
	 * A primitive int, so unlike the Object fields it can never be null.
	 */
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetData.GetReporterAlipayurl;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>>() {
		};
	}
}
