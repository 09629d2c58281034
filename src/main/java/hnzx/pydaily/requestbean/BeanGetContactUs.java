/*
 * Parameterless request to the GetContactUs address whose response data parses into GetContactUs;
 * each myTypeReference call builds a fresh anonymous TypeReference carrying the generic type.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetContactUs;

/**
 * 获得联系我们
 */
public class BeanGetContactUs extends BaseBeanReq<GetContactUs> {
	@Override
	public String myAddr() {
		return GetData.GetContactUs;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetContactUs>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetContactUs>>() {
		};
	}
}
