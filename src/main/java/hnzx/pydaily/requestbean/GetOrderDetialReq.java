/*
 * Request bean for one order's detail, found by orderid along with picwidth and picheight, sent to
 * GetData.GetOrderDetial and typed as BaseBeanRsp<GetOrderDetialRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderDetialRsp;

public class GetOrderDetialReq extends BaseBeanReq<GetOrderDetialRsp>{
	public Object orderid;
	/**
	 * Unlike in GetMerchatDetialReq, these picture fields have no default and stay null unless
	 * set.
	 */
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {
		return GetData.GetOrderDetial;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOrderDetialRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOrderDetialRsp>>() { };
	}
	
}
