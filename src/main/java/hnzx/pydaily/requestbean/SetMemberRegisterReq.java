/*
 * Registration request bean: mobile, SN, code, password and referralcode are sent to
 * GetData.SetMemberRegister, and the reply is typed as BaseBeanRsp of SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class SetMemberRegisterReq extends BaseBeanReq<SmsSendcodeRsp> {


    public Object mobile;
    public Object SN;
    public Object code;
    public Object password;
    public Object referralcode;


    @Override
    public String myAddr() {
        return GetData.SetMemberRegister;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        // The empty body makes an anonymous subclass, which keeps the generic type available to
        // fastjson at runtime.
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }
}
