/*
 * Request bean for publishing or cancelling a government subscription. It sends the user id,
 * institution id and type flag. The reply is parsed as BaseBeanRsp wrapping
 * SetInstitutionsMemberorderRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInstitutionsMemberorderRsp;

/**
 * 政务订阅发布
 * */
public class SetInstitutionsMemberorderReq extends BaseBeanReq<SetInstitutionsMemberorderRsp> {


    /**
     * 订阅用户id multi
     */
    public Object userid;


    /**
     * 政务用户id multi
     */
    public Object institutionid;



    /**
     *1发布0取消发布single
     */
    public Object type;

    @Override
    public String myAddr() {
        // The endpoint name is a string literal here, not a GetData constant, so renaming the
        // endpoint means editing this line.
        return "set.institutions.memberorder";
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>>() {
        };
    }
}
