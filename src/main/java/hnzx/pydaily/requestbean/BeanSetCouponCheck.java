/*
 * Request to verify an electronic coupon: sn and merchantid are sent to the SetConponcheck
 * endpoint.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

/**
 * 验证电子券
 */
public class BeanSetCouponCheck extends BaseBeanReq<SmsSendcodeRsp> {
    public Object sn;//	string	是	电子券ID
    public Object merchantid;//	string 	是	商家id

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        // The reply reuses the SmsSendcodeRsp type, so this request depends on that bean's shape.
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetConponcheck;
    }
}
