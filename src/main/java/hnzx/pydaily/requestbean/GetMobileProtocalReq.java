/*
 * Request bean that fetches one protocol text from GetData.GetMobileProtocal, chosen by id, with
 * the reply parsed as BaseBeanRsp<GetMobileProtocalRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMobileProtocalRsp;

public class GetMobileProtocalReq extends BaseBeanReq<GetMobileProtocalRsp> {
	public Object id;// 协议id 1,注册协议 2，订票协议

	@Override
	public String myAddr() {
		return GetData.GetMobileProtocal;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMobileProtocalRsp>> myTypeReference() {
		// Each call builds a new anonymous TypeReference so the generic argument survives erasure.
		return new TypeReference<BaseBeanRsp<GetMobileProtocalRsp>>() { };
	}

}
