/*
 * Carries only UserID for the sign-in call, which goes to GetData.SetMemberSignin, and parses the
 * reply as BaseBeanRsp of SetMemberSigninBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberSigninBean;

/**
 * @description: 用户签到
 */
public class BeanSetMemberSignin extends BaseBeanReq<SetMemberSigninBean> {
	/**
	 * Typed Object, so any value compiles, and it stays null if the caller never sets it.
	 */
	public Object UserID;

	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SetMemberSignin;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetMemberSigninBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetMemberSigninBean>>() {
		};
	}
}
