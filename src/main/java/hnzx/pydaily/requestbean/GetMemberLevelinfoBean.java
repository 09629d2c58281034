/*
 * Describes a member level information request with no fields of its own; the reply parses as
 * BaseBeanRsp<GetMemberLevelinfo>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberLevelinfo;

public class GetMemberLevelinfoBean extends BaseBeanReq<GetMemberLevelinfo>{

	@Override
	public String myAddr() {
		return GetData.GetMemberLevelinfo;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMemberLevelinfo>> myTypeReference() {
		// The anonymous subclass keeps the nested generic type for fastjson.
		return new TypeReference<BaseBeanRsp<GetMemberLevelinfo>>(){};
	}

}
