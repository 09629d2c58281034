/*
 * Online-shop request to GetOnlineshopData.SetOnlineshopMycoupon with userid, siteid and a coupon
 * code, and the reply is parsed as BaseBeanRsp of StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class SetOnlineshopMycouponReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;
    /**
     * Unlike the other fields, this is a primitive int, so it can never be null and stays 10005
     * unless reassigned.
     */
    public int siteid = 10005;
    public Object couponcode;  //优惠券代码


    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopMycoupon;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }

}
