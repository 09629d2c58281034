/*
 * Coupon request for GetOnlineshopData.SetOnlineshopCoupon with caller-set userid and couponid, a
 * preset siteid, and a SetOnlineshopCoupon reply.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOnlineshopCoupon;

/**
 * @description: 店铺优惠券
 */
public class BeanSetOnlineCoupon extends BaseBeanReq<SetOnlineshopCoupon> {
	public Object userid;
	/**
	 * Starts as a boxed Integer 10005, and because the field is Object it can be replaced by any
	 * value.
	 */
	public Object siteid = 10005;
	public Object couponid;
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopCoupon;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopCoupon>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopCoupon>>() {
		};
	}
}
