/*
 * Describes a balance request for one userid; the reply parses as
 * BaseBeanRsp<GetMemberBalanceRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberBalanceRsp;

public class GetMemberBalanceReq extends BaseBeanReq<GetMemberBalanceRsp>{
	
	public Object userid;
	@Override
	public String myAddr() {
		// Reads the GetData constant spelled GetMerberBalance.
		return GetData.GetMerberBalance;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMemberBalanceRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberBalanceRsp>>(){};
	}

}
