/*
 * Real-name check request for GetOnlineshopData.SetOnlineshopMyIDCardCheck, parsed into
 * SetOnlineshopMyIDCardCheck.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOnlineshopMyIDCardCheck;

/**
 * @description: 实名认证
 */
public class BeanSetOnlineshopMyIDCardCheck extends BaseBeanReq<SetOnlineshopMyIDCardCheck> {
	public Object userid;
	public Object realname;
	public Object IdCard;
	/**
	 * Unlike siteid elsewhere in this package this is a primitive int, so it can never be null and
	 * holds 10005 unless changed.
	 */
	public int siteid=10005;
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopMyIDCardCheck;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopMyIDCardCheck>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopMyIDCardCheck>>() {};
	}
}
