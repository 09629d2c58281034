/*
 * Request bean for a paged governor list at GetData.GetInstitutionsGovernorList that also carries
 * picture width and height; its reply parses as BaseBeanRsp of GetInstitutionsGovernorListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsGovernorListRsp;

public class GetInstitutionsGovernorListReq extends BaseBeanReq<GetInstitutionsGovernorListRsp> {

    public Object pageIndex;    //	页索引
    public Object pageSize;    //	页大小
    /**
     * Image size values, left as Object so either a number or a string can be assigned.
     */
    public Object picwidth;
    public Object picheight;

    public String myAddr(){ return GetData.GetInstitutionsGovernorList; }
    public TypeReference<BaseBeanRsp<GetInstitutionsGovernorListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsGovernorListRsp>>() {
        };
    }
}
