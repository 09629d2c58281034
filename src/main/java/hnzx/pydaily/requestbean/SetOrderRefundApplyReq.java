/*
 * Request for GetData.setOrderRefundApply carrying uid, orderId, money, appremark and admin, and
 * the reply is read as BaseBeanRsp of SetOrderRefundApplyRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOrderRefundApplyRsp;

public class SetOrderRefundApplyReq extends BaseBeanReq<SetOrderRefundApplyRsp> {

    public Object uid;
    public Object orderId;


    /**
     * money is an Object, so its unit and number format are whatever the caller puts in, and
     * nothing here converts or checks it.
     */
    public Object money;
    public Object appremark;
    public Object admin;


    @Override
    public String myAddr() {
        return GetData.setOrderRefundApply;
    }

    @Override
    public TypeReference<BaseBeanRsp<SetOrderRefundApplyRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetOrderRefundApplyRsp>>() {
        };
    }
}
