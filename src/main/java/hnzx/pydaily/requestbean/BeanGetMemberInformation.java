/*
 * Looks up a member's profile. Per the field comments, otherid is required while userid and phone
 * are optional, and the reply is read as BaseBeanRsp<GetMemberInformation>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberInformation;

/**
 * 获取用户资料信息
 */
public class BeanGetMemberInformation  extends BaseBeanReq<GetMemberInformation> {
    /**
     * 【选填】
     */
    public Object userid;
    /**
     * 【必填】
     */
    public Object otherid;
    /**
     * 【选填】
     */
    public Object phone;


    @Override
    public String myAddr() {
        return GetData.GetMemberInformation;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberInformation>> myTypeReference() {
        // Each call creates a fresh anonymous TypeReference, which carries the generic type that
        // fastjson needs.
        return new TypeReference<BaseBeanRsp<GetMemberInformation>>() {};
    }
}
