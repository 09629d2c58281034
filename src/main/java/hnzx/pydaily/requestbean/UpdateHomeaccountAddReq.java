package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

/**
 * The reply type is SmsSendcodeBean rather than a Rsp class. UpdateHomerelationAddReq uses the
 * same reply type.
 */
public class UpdateHomeaccountAddReq  extends BaseBeanReq<SmsSendcodeBean> {
    public Object userid;


    @Override
    public h<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        return new h<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.UpdateHomeaccountAdd;
    }


}
