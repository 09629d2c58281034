/*
 * Request bean for the question class list; it has no parameter fields, and myTypeReference lets
 * the reply be parsed as BaseBeanRsp of GetInstitutionsQuestionclassRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestionclassRsp;

public class GetInstitutionsQuestionclassReq extends BaseBeanReq<GetInstitutionsQuestionclassRsp> {

    public String myAddr(){ return "get.institutions.questionclass"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestionclassRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestionclassRsp>>() {
        };
    }
}
