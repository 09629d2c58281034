/*
 * Request bean that asks GetData.GetMnewAboutorguide for one content page chosen by aboutorguide,
 * with the reply typed as BaseBeanRsp<GetMnewAboutorguideRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMnewAboutorguideRsp;

public class GetMnewAboutorguideReq extends BaseBeanReq<GetMnewAboutorguideRsp> {

	public Object aboutorguide; // 1关于读地 2使用向导 3服务热线

	@Override
	public String myAddr() {
		return GetData.GetMnewAboutorguide;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMnewAboutorguideRsp>> myTypeReference() {
		// The anonymous subclass keeps the full generic type at runtime, which fastjson needs
		// because erasure would drop it.
		return new TypeReference<BaseBeanRsp<GetMnewAboutorguideRsp>>() { };
	}

}
