/*
 * SMS code request for GetData.SmsSendcode with a String mobile and an int type, parsed into
 * SmsSendcodeBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

/**
 * @description: 发送短信验证码
 */
public class BeanSmsSendcode extends BaseBeanReq<SmsSendcodeBean> {
	public String mobile;
	/**
	 * A primitive int, so an unset type is 0, not null.
	 */
	public int type;

	/**
	 * 子类覆盖来提供URL.
	 *
	 * @return 调用者实现这个方法, 必要, 提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SmsSendcode;
	}

	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
		};
	}
}
