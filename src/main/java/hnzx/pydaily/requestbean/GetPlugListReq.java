/*
 * Pairs the GetData.GetPlugList address with a reply type of BaseBeanRsp<GetPlugListRsp>, carrying
 * userid and picture width and height.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetPlugListRsp;

public class GetPlugListReq extends BaseBeanReq<GetPlugListRsp>{

	public Object userid;
	public Object picwidth;
	public Object picheight;
	public String myAddr() {
 		return GetData.GetPlugList;
	}
	public TypeReference<BaseBeanRsp<GetPlugListRsp>> myTypeReference() {

		// The empty anonymous subclass keeps the generic argument visible at runtime, which
		// fastjson needs to build GetPlugListRsp.
		return new TypeReference<BaseBeanRsp<GetPlugListRsp>>() {
		};
	}

}
