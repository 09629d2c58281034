/*
 * Request bean that returns the GetOnlineshopInstructions address and a
 * BaseBeanRsp<GetOnlineshopInstructionsBean> type reference; its only fields are type and a siteid
 * that starts at 10005.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopInstructionsBean;

public class BeanGetOnlineshopInstructions extends BaseBeanReq<GetOnlineshopInstructionsBean> {
	public int type;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopInstructions;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopInstructionsBean>> myTypeReference() {
		// The empty braces create an anonymous subclass, so fastjson keeps the full generic type
		// at runtime instead of losing it to erasure.
		return new TypeReference<BaseBeanRsp<GetOnlineshopInstructionsBean>>() {
		};
	}
}
