package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetContactUs;

/**
 * 获得联系我们
 */
public class BeanGetContactUs extends BaseBeanReq<GetContactUs> {
	/**
	 * This request has no fields of its own, so it sends no parameters beyond what callers add.
	 */
	@Override
	public String myAddr() {
		return GetData.GetContactUs;
	}

	@Override
	public h<BaseBeanRsp<GetContactUs>> myTypeReference() {
		return new h<BaseBeanRsp<GetContactUs>>() {
		};
	}
}
