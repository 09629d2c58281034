/*
 * Request bean that fetches one institution news item by id, using the
 * GetData.GetInstitutionsDetail address; its reply parses as BaseBeanRsp of GetInstituDetailsRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstituDetailsRsp;

/**
 * 获取机构资讯详情
 */
public class GetInstituDetailsReq extends BaseBeanReq<GetInstituDetailsRsp> {
    public Object id;

    public String myAddr(){ return GetData.GetInstitutionsDetail; }
    public TypeReference<BaseBeanRsp<GetInstituDetailsRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstituDetailsRsp>>() {};
    }
}
