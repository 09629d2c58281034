/*
 * Request to the online-shop GetGoodsClass address, with headid and picture width and height,
 * whose response data parses into GetGoodsClassify through the anonymous TypeReference subclass.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsClassify;

public class BeanGetGoodsClassify extends BaseBeanReq<GetGoodsClassify> {
	public Object headid;
	public Object picheight;
	public Object picwidth;

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetGoodsClass;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetGoodsClassify>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetGoodsClassify>>() {
		};
	}

}
