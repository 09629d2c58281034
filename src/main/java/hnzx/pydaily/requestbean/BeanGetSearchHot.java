/*
 * Request bean with no fields of its own that returns the GetGoodsHotSearch address and a
 * BaseBeanRsp<GetSearchHot> type reference.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSearchHot;

public class BeanGetSearchHot extends BaseBeanReq<GetSearchHot> {

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetGoodsHotSearch;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetSearchHot>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetSearchHot>>() {
		};
	}
}
