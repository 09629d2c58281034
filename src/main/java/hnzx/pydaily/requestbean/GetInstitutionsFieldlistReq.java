/*
 * Request bean without parameter fields; its inline address literal and its TypeReference let a
 * reply be parsed as BaseBeanRsp of GetInstitutionsFieldlistRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsFieldlistRsp;

public class GetInstitutionsFieldlistReq extends BaseBeanReq<GetInstitutionsFieldlistRsp> {

    public String myAddr(){ return "get.institutions.fieldlist"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsFieldlistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsFieldlistRsp>>() {};
    }

}
