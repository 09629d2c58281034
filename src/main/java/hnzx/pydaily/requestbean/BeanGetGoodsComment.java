/*
 * Paged request to the online-shop GetGoodsComment address for one goodsid, with siteid and isimg,
 * parsed into BaseBeanRsp<GetGoodsComments> through an anonymous TypeReference that keeps the
 * generic type at runtime.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsComments;

public class BeanGetGoodsComment extends BaseBeanReq<GetGoodsComments> {
	public Object goodsid;
	public Object pageindex;
	public Object pagesize;
	public Object siteid;
	public Object isimg;

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetGoodsComment;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetGoodsComments>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetGoodsComments>>() {
		};
	}
}
