package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestionclassRsp;

/**
 * Lists question classes; it takes no parameters and uses a literal address.
 */
public class GetInstitutionsQuestionclassReq extends BaseBeanReq<GetInstitutionsQuestionclassRsp> {

    public String myAddr(){ return "get.institutions.questionclass"; }
    public h<BaseBeanRsp<GetInstitutionsQuestionclassRsp>> myTypeReference() {
        return new h<BaseBeanRsp<GetInstitutionsQuestionclassRsp>>() {
        };
    }
}
