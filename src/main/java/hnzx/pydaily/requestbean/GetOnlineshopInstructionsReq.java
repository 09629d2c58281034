/*
 * Request bean for one of the online shop's instruction texts, picked by type, sent to
 * GetOnlineshopData.GetOnlineshopInstructions and typed as
 * BaseBeanRsp<GetOnlineshopInstructionsRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopInstructionsRsp;

public class GetOnlineshopInstructionsReq extends BaseBeanReq<GetOnlineshopInstructionsRsp> {
	/**
	 * These fields are int, not Object, so an unset type is 0 rather than null, while siteid
	 * starts at 10005.
	 */
	public int siteid = 10005;
	public int type; //1.优惠券使用说明 2.商品质量标准 3.商城售后说明 4.计量单位使用说明 5.配送和支付 6.关于商城

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopInstructions;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopInstructionsRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopInstructionsRsp>>() { };
	}

}
