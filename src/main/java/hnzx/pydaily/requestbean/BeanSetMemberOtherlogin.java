/*
 * Third-party login with the platform openid, app tag, icon URL and realname, posted to
 * SetMemberOtherlogin and parsed as SetMemberLoginRsp, the same reply type as the register
 * request. It declares Serializable, so an instance can go through Java serialization only while
 * its Object fields hold serializable values.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;

import java.io.Serializable;

/**
 * 第三方登录
 */

public class BeanSetMemberOtherlogin extends BaseBeanReq<SetMemberLoginRsp> implements Serializable {
    public Object openid;//	平台openid
    public Object app;//	平台标识：apple ali weixin sina
    public Object icon;//	头像url
    public Object realname;//微信名称


    @Override
    public TypeReference<BaseBeanRsp<SetMemberLoginRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberLoginRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberOtherlogin;
    }
}
