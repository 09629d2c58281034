/*
 * Holds the six push-registration fields for GetData.SetMobilePushuser, and the reply's data part
 * is parsed as a plain String rather than a bean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;

/**
 * @description: 用户推送消息
 */
public class BeanSetMobilePushuser extends BaseBeanReq<String> {
	/**
	 * Every field is Object and starts null until assigned.
	 */
	public Object uid;
	public Object sn;
	public Object keyid;
	public Object model;
	public Object type;
	public Object city;

	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SetMobilePushuser;
	}

	@Override
	public TypeReference<BaseBeanRsp<String>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<String>>() {
		};
	}
}
