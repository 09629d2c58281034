/*
 * Describes a request for one live session's detail for a given member; the reply parses as
 * BaseBeanRsp<GetLiveDetialRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveDetialRsp;

public class GetLiveDetialReq extends BaseBeanReq<GetLiveDetialRsp>{
	
	public Object  liveid;		// 直播id
	public Object  userid;		// 会员id

	public String myAddr(){
		return GetData.GetLiveDetial;
	}


	@Override
	public TypeReference<BaseBeanRsp<GetLiveDetialRsp>> myTypeReference() {
		
		return new TypeReference<BaseBeanRsp<GetLiveDetialRsp>>(){};
	}

}
