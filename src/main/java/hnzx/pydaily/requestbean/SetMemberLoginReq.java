/*
 * Login request: username, password and usertype go to GetData.SetMemberLogin, and the reply is
 * parsed as BaseBeanRsp of SetMemberLoginRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;

import java.io.Serializable;

/**
 * Because it implements Serializable, an instance can pass through Java serialization, but only if
 * every value stored in its Object fields is serializable as well.
 */
public class SetMemberLoginReq extends BaseBeanReq<SetMemberLoginRsp> implements Serializable {
    public Object username;

    public Object password;

    public Object usertype = 0;  //0 ：普通用户 1：商户，
    // 2：员工 3：云储存用户

    @Override
    public String myAddr() {
        return GetData.SetMemberLogin;
    }


    @Override
    public TypeReference<BaseBeanRsp<SetMemberLoginRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberLoginRsp>>() {
        };
    }
}
