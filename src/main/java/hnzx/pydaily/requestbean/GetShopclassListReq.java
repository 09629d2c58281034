/*
 * Asks for the shop class list under one headid at GetData.ShopclassList and parses replies into
 * GetShopclassListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;

public class GetShopclassListReq extends BaseBeanReq<GetShopclassListRsp>{

	public Object headid;
	public String myAddr() {
 		// The constant is named ShopclassList, without the Get prefix that the class name carries.
 		return GetData.ShopclassList;
	}
	public TypeReference<BaseBeanRsp<GetShopclassListRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetShopclassListRsp>>() {
		};
	}

}
