/*
 * Share, like or dislike request for GetData.SetSourceSharePraise on a clueid, with operationtype
 * and sharetype held as Object fields, and the reply parsed as SetSharePraiseBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetSharePraiseBean;

/**
 * @description: 分享与赞与踩
 */
public class BeanSetSourceSharePraise extends BaseBeanReq<SetSharePraiseBean> {
	public Object userid;
	public Object username;  //用户
	/**
	 * Any value compiles, since the type is Object, and the valid codes are not defined in this
	 * class.
	 */
	public Object operationtype;  //赞与踩
	public Object address;  //地址
	public Object clueid;
	public Object sharetype;
	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SetSourceSharePraise;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetSharePraiseBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetSharePraiseBean>>() {
		};
	}
}
