/*
 * Request bean for the detail of one news item named by infoid, together with userid and picture
 * size; it is addressed by an inline literal and its reply parses as BaseBeanRsp of
 * GetInstitutionsInfodetailRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsInfodetailRsp;

public class GetInstitutionsInfodetailReq extends BaseBeanReq<GetInstitutionsInfodetailRsp> {

    public Object userid;
    public Object infoid;    //	资讯ID
    public Object picwidth;
    public Object picheight;

    public String myAddr(){ return "get.institutions.infodetail"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>>() {
        };
    }
}
