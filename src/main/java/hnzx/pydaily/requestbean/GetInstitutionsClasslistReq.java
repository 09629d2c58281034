/*
 * Request bean with no parameter fields, so only the address and the reply type matter; the
 * address is an inline literal rather than a GetData constant.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsClasslistRsp;

public class GetInstitutionsClasslistReq extends BaseBeanReq<GetInstitutionsClasslistRsp> {

    public String myAddr(){ return "get.institutions.classlist"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsClasslistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsClasslistRsp>>() {};
    }
}
