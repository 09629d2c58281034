/*
 * Sends orderid and userid to GetData.SetOrderCancel and types the reply as BaseBeanRsp of
 * SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class SetOrderCancelReq extends BaseBeanReq<SmsSendcodeRsp> {

    public Object orderid;
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.SetOrderCancel;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        // Subclassing TypeReference here keeps the generic argument available for deserialization.
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }
}
