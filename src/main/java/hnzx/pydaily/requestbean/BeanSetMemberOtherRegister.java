/*
 * Third-party sign-up: the platform openid and app tag, the avatar URL, the display name and the
 * mobile number go to SetMemberOtherRegister, and the reply is parsed as SetMemberLoginRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;

/**
 * 第三方登录注册
 */
public class BeanSetMemberOtherRegister extends BaseBeanReq<SetMemberLoginRsp> {
    public Object openid;//	平台openid
    public Object app;//	平台标识：apple ali weixin sina
    public Object icon;//	头像url
    public Object realname;//微信名称
    /**
     * The phone number is the field that sets this request apart from the plain third-party login
     * request.
     */
    public Object usermobile;//	用户手机号

    @Override
    public TypeReference<BaseBeanRsp<SetMemberLoginRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberLoginRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberOtherRegister;
    }
}
