package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

/**
 * Request bean holding twenty profile values for GetData.UpdateMemberInformation, with the reply
 * parsed as BaseBeanRsp wrapping SmsSendcodeRsp, which is a different type from the
 * SmsSendcodeBean used by the home requests.
 */
public class UpdateMemberInformationReq  extends BaseBeanReq<SmsSendcodeRsp> {
    /**
     * All twenty fields are typed Object, so each accepts any value type, from text to numbers.
     */
    public Object userid;
    public Object realname;
    public Object nickname;
    public Object headimage;
    public Object usersex;
    public Object email;
    public Object phone;
    public Object qqnumber;
    public Object maritalstatus;
    public Object age;
    public Object education;
    public Object occupation;
    public Object income;
    public Object consumption;
    public Object hobby;
    public Object majorconcern;
    public Object hobbytext;
    public Object majortext;
    public Object organization;
    public Object organizationnature;

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        // The anonymous subclass preserves the SmsSendcodeRsp type argument for fastjson.
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.UpdateMemberInformation;
    }


}
