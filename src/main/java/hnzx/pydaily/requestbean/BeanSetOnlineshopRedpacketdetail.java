/*
 * Red-packet detail request for GetOnlineshopData.SetOnlineshopRedpacketdetail with userid, rpid
 * and siteid preset to 10005, parsed into SetOnlineshopRedpacketdetail.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOnlineshopRedpacketdetail;

/**
 * @description: 红包详情
 */
public class BeanSetOnlineshopRedpacketdetail extends BaseBeanReq<SetOnlineshopRedpacketdetail> {
	public Object userid;
	public Object siteid=10005;
	public Object rpid;
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopRedpacketdetail;
	}

	/**
	 * The anonymous subclass fixes the generic argument so fastjson builds
	 * SetOnlineshopRedpacketdetail inside BaseBeanRsp.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopRedpacketdetail>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopRedpacketdetail>>() {
		};
	}
}
