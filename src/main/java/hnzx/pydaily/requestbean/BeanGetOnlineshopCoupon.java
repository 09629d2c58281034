/*
 * Fetches one page of a user's coupons from GetOnlineshopCoupon, parsed as
 * BaseBeanRsp<GetOnlineshopCoupon>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopCoupon;

/**
 * 获取用户优惠券
 */
public class BeanGetOnlineshopCoupon extends BaseBeanReq<GetOnlineshopCoupon> {
    /**
     * userid
     * 必填
     */
    public  Object userid;

    /**
     * The paging fields start null, while siteid below is a primitive int defaulting to 10005, so
     * it always holds a value even when callers never set it.
     */
    public Object pageindex;
    public Object pagesize;


    /**
     * 产品编码（各地区各自统计）
     */

    public  int siteid = 10005;


    @Override
    public String myAddr() {
        return GetOnlineshopData.GetOnlineshopCoupon;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopCoupon>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopCoupon>>() {
        };
    }
}
