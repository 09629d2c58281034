package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

/**
 * This shares SmsSendcodeBean as its reply type with UpdateHomeaccountAddReq. operation is an
 * untyped Object, so no allowed values are enforced here.
 */
public class UpdateHomerelationAddReq  extends BaseBeanReq<SmsSendcodeBean> {
    public Object userid;
    public Object homeid;
    public Object operation;


    @Override
    public h<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        return new h<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.UpdateHomerelationAdd;
    }


}
