/*
 * Request bean for a merchant's detail: the public fields carry merchantid, userid and picture
 * size, myAddr gives the GetData.GetMerchantDetial address and myTypeReference gives the reply
 * type.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMerchantDetialRsp;

public class GetMerchatDetialReq extends BaseBeanReq<GetMerchantDetialRsp> {
	public Object merchantid; 
	public Object userid; 
	/**
	 * Picture width and height start at 0 rather than null when the caller leaves them unset.
	 */
	public Object picwidth=0; 
	public Object picheight=0; 

	@Override
	public String myAddr() {
		return GetData.GetMerchantDetial;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMerchantDetialRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMerchantDetialRsp>>() { };
	}

}
