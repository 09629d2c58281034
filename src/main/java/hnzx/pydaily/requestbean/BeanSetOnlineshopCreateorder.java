/*
 * Checkout order request for GetOnlineshopData.SetOnlineshopCreateorder, with the reply read as
 * SetOnlineshopCreateorder; every field except siteid starts null and must be set by the caller.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOnlineshopCreateorder;

/**
 * @description: 创建订单(结算页)
 */
public class BeanSetOnlineshopCreateorder extends BaseBeanReq<SetOnlineshopCreateorder> {
	public Object userid;
	public Object siteid=10005;
	public Object addressid;
	public Object notes;
	public Object products;
	public Object ucid;   //优惠券
	public Object ordertype; //订单类型
	public Object glodtype;
	public Object useglod;
	public Object myrpid;
	public Object realname;
	public Object usermobile;
	public Object receiveidnumber;
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopCreateorder;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopCreateorder>> myTypeReference() {
		// Anonymous subclass so fastjson keeps the generic argument.
		return new TypeReference<BaseBeanRsp<SetOnlineshopCreateorder>>() {};
	}

	/**
	 * Static nested, so instances need no enclosing order object; it carries skuid, productid and
	 * quetity, all untyped Object.
	 */
	public static class product{
		public Object skuid;
		public Object productid;
		public Object quetity;
	}
}
