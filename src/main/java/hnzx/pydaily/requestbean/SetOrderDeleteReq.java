/*
 * Sends userid and orderid to GetData.SetOrderDelete, with the reply typed as BaseBeanRsp of
 * SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class SetOrderDeleteReq extends BaseBeanReq<SmsSendcodeRsp> {

    public Object userid; // 用户id
    public Object orderid;  // 订单id


    @Override
    public String myAddr() {
        return GetData.SetOrderDelete;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        // Anonymous subclass, so fastjson can read the generic type BaseBeanRsp<SmsSendcodeRsp> at
        // runtime.
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }
}
