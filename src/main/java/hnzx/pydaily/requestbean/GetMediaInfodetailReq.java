/*
 * Describes a detail request for one item by infoid and userid, also carrying picwidth and
 * picheight; its reply reuses GetInstitutionsInfodetailRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsInfodetailRsp;

public class GetMediaInfodetailReq extends BaseBeanReq<GetInstitutionsInfodetailRsp> {
    public Object infoid;
    public Object userid;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        // The address is a string literal rather than a GetData constant, so edits to GetData do
        // not change it.
        return "get.media.infodetail";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>>() {
        };
    }
}
