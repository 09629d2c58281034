/*
 * Describes a parameterless request that returns the GetData.GetMemberLevelinfo address and parses
 * its reply into BaseBeanRsp<GetMemberLevelinfo>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberLevelinfo;

/**
 * 会员等级信息列表
 */
public class GetMemberLevelinfoReq extends BaseBeanReq<GetMemberLevelinfo>{

	@Override
	public String myAddr() {
		return GetData.GetMemberLevelinfo;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMemberLevelinfo>> myTypeReference() {
		// The anonymous subclass keeps the generic argument at runtime for fastjson.
		return new TypeReference<BaseBeanRsp<GetMemberLevelinfo>>(){};
	}

}
