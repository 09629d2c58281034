/*
 * Address-detail request for GetOnlineshopData.SetOnlineshopMyaddressdetail carrying userid,
 * addressid, siteid and the address record, parsed into SetOnlineshopMyaddressdetail.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOnlineshopMyaddressdetail;

/**
 * @description: 收货地址详情
 */
public class BeanSetOnlineshopMyaddressdetail extends BaseBeanReq<SetOnlineshopMyaddressdetail> {
	public Object userid;
	public Object addressid;
	public Object siteid=10005;

	public Object address;
	public Object receivename;
	public Object mobilephone;
	/**
	 * Province, city and county each have a name field and a separate id field, and nothing here
	 * keeps the two in step.
	 */
	public Object province;
	public Object provinceid;
	public Object city;
	public Object cityid;
	public Object county;
	public Object countyid;
	/**
	 * Object-typed like the rest, so it is null when unset.
	 */
	public Object isdefault;
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopMyaddressdetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopMyaddressdetail>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopMyaddressdetail>>() {
		};
	}
}
