/*
 * Request bean for the GetOnlineshopOrderLogistics address, holding only an order id and the site
 * id; its response is read as BaseBeanRsp<GetOnlineshopOrderLogistics>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopOrderLogistics;

public class BeanGetOnlineshopOrderLogistics extends BaseBeanReq<GetOnlineshopOrderLogistics> {
	/**
	 * Typed Object, so either a number or a string may be assigned as the id.
	 */
	public Object ordersid;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopOrderLogistics;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopOrderLogistics>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopOrderLogistics>>() {
		};
	}
}
