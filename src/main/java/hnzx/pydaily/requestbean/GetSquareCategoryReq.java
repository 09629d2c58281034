/*
 * Requests square categories for one mobilecolumnid from GetData.GetSquareCategory and parses
 * replies into GetSquareCategoryRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSquareCategoryRsp;

public class GetSquareCategoryReq extends BaseBeanReq<GetSquareCategoryRsp>{

	public Object mobilecolumnid;
	public String myAddr() {
		
		return GetData.GetSquareCategory;
	}
	public TypeReference<BaseBeanRsp<GetSquareCategoryRsp>> myTypeReference() {

		// The anonymous subclass carries the full generic type, which a plain class literal would
		// lose to erasure.
		return new TypeReference<BaseBeanRsp<GetSquareCategoryRsp>>() {
		};
	}

}
