/*
 * Carries code and newpwd for a password reset, sent to GetData.SetMemberRepwd with the reply read
 * as SetMemberResetPW.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberResetPW;

/**
 * @description: 重置用户密码
 */
public class BeanSetMemberRepwd extends BaseBeanReq<SetMemberResetPW> {
	public Object code;
	public Object newpwd;

	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SetMemberRepwd;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetMemberResetPW>> myTypeReference() {
		// The empty anonymous subclass lets fastjson see the full generic type despite erasure.
		return new TypeReference<BaseBeanRsp<SetMemberResetPW>>() {
		};
	}
}
