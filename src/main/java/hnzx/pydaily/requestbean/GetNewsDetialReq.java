/*
 * Request bean for a single news item's detail, keyed by newsid together with userid, addressed to
 * GetData.GetNewssDetial and typed as BaseBeanRsp<GetNewsDetialRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNewsDetialRsp;

public class GetNewsDetialReq extends BaseBeanReq<GetNewsDetialRsp> {
	public Object newsid;
	public Object userid;

	@Override
	public String myAddr() {
		return GetData.GetNewssDetial;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetNewsDetialRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetNewsDetialRsp>>() { };
	}

}
