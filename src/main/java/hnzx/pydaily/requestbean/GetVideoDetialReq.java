/*
 * Requests one video's detail by videoid from GetData.GetVideoDetial and parses the reply as
 * GetVideoDetialRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetVideoDetialRsp;

public class GetVideoDetialReq extends BaseBeanReq<GetVideoDetialRsp>{

	public Object videoid;
	public String myAddr() {
 		return GetData.GetVideoDetial;
	}
	public TypeReference<BaseBeanRsp<GetVideoDetialRsp>> myTypeReference() {

		// The anonymous subclass keeps GetVideoDetialRsp visible to fastjson at runtime.
		return new TypeReference<BaseBeanRsp<GetVideoDetialRsp>>() {
		};
	}

}
