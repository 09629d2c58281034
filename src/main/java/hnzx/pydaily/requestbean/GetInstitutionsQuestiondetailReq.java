/*
 * Request bean for the detail of one question, picked by questionid and addressed by an inline
 * literal; its reply is parsed through a TypeReference into BaseBeanRsp of
 * GetInstitutionsQuestiondetailRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestiondetailRsp;

public class GetInstitutionsQuestiondetailReq extends BaseBeanReq<GetInstitutionsQuestiondetailRsp> {

    public Object questionid;

    public String myAddr(){ return "get.institutions.questiondetail"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>>() {
        };
    }
}
