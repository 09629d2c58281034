/*
 * Queries by shopid and shopbrandname at GetData.GetSquareShopbrandname, with replies parsed as
 * GetSquareShopbrandnameRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSquareShopbrandnameRsp;

public class GetSquareShopbrandnameReq extends BaseBeanReq<GetSquareShopbrandnameRsp> {

	public Object shopid;
	public Object shopbrandname;
	public String myAddr() {

		return GetData.GetSquareShopbrandname;
	}
	public TypeReference<BaseBeanRsp<GetSquareShopbrandnameRsp>> myTypeReference() {

		// fastjson reads BaseBeanRsp<GetSquareShopbrandnameRsp> from this subclass's generic
		// superclass, so the nested type is not lost.
		return new TypeReference<BaseBeanRsp<GetSquareShopbrandnameRsp>>() {
		};
	}

}
