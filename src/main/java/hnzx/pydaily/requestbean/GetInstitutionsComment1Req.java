/*
 * Request bean for a paged comment list of one news item, sent to GetData.GetInstitutionsComment;
 * its reply parses as BaseBeanRsp of GetDiscussList1Rsp rather than a type named after this class.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussList1Rsp;

public class GetInstitutionsComment1Req extends BaseBeanReq<GetDiscussList1Rsp> {

    public Object infoid;    //	资讯ID
    public Object infotype;   // 获取类型
    public Object pageIndex;    //	页索引
    public Object pageSize;    //	页大小

    public String myAddr(){ return GetData.GetInstitutionsComment; }
    public TypeReference<BaseBeanRsp<GetDiscussList1Rsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDiscussList1Rsp>>() {};
    }
}
