/*
 * Describes a request to update member information. Twenty public Object fields hold the profile
 * values. myAddr returns the literal address "set.member.information" rather than a GetData
 * constant, and myTypeReference says to expect a BaseBeanRsp wrapping SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class BeanUpdateMemberInformation extends BaseBeanReq<SmsSendcodeRsp>{

    /**
     * Every field is typed Object, so any value type can be assigned and nothing is checked here;
     * a field the caller never sets stays null.
     */
    public Object userid;
    public Object phone;
    public Object usersex;
    public Object age;
    public Object email;
    public Object headimage;
    public Object qqnumber;
    public Object maritalstatus;
    public Object nickname;
    public Object realname;
    public Object occupation;
    public Object education;
    public Object income;
    public Object consumption;
    public Object organizationnature;
    public Object organization;
    public Object hobby;
    public Object hobbytext;
    public Object majorconcern;
    public Object majortext;

    @Override
    public String myAddr() {
        return "set.member.information";
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {};
    }
}
