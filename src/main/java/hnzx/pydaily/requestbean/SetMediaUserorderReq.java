/*
 * Request bean for the literal endpoint "set.media.userorder". Its three fields carry the values,
 * and the reply is read as BaseBeanRsp wrapping SetInstitutionsMemberorderRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInstitutionsMemberorderRsp;

public class SetMediaUserorderReq extends BaseBeanReq<SetInstitutionsMemberorderRsp> {
    public Object userid;
    public Object mediaid;
    public Object type;

    @Override
    public String myAddr() {
        return "set.media.userorder";
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>> myTypeReference() {
        // The trailing braces create an anonymous subclass, so fastjson can recover the full
        // generic type at runtime.
        return new TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>>() {
        };
    }
}
