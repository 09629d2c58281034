/*
 * Collection request for GetData.UpdateMemberCollection naming a userid, connectid and
 * connecttype, with the reply parsed as SmsSendcodeRsp rather than a collection-specific bean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

/**
 * @description: 是否收藏
 */
public class BeanUpdateMemberCollection extends BaseBeanReq<SmsSendcodeRsp> {
	public Object userid;
	public Object connectid;
	public Object connecttype;
	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.UpdateMemberCollection;
	}

	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		// The anonymous subclass keeps SmsSendcodeRsp visible to fastjson at runtime.
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}

}
