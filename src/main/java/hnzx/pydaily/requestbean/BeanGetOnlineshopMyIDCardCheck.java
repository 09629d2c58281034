/*
 * Request bean for the GetOnlineshopMyIDCardCheck address, carrying userid and ordersid as untyped
 * Object values plus a siteid that starts at 10005; its responses are typed as
 * BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyIDCardCheckRsp;

public class BeanGetOnlineshopMyIDCardCheck extends BaseBeanReq<GetOnlineshopMyIDCardCheckRsp> {
	public Object userid;
	public Object ordersid;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyIDCardCheck;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>> myTypeReference() {
		// The anonymous subclass keeps the generic argument available to fastjson at runtime.
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>>() {
		};
	}
}
