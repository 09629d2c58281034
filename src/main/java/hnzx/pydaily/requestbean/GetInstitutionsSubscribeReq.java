/*
 * Request bean for the subscription list of userid, with picture size and a topnum limit; it is
 * addressed by an inline literal and its reply parses as BaseBeanRsp of
 * GetInstitutionsSubscribeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsSubscribeRsp;

public class GetInstitutionsSubscribeReq extends BaseBeanReq<GetInstitutionsSubscribeRsp> {

    public Object userid;
    public Object picwidth;
    public Object picheight;
    public Object topnum;          //	-1表示获取全部， 默认为-1


    public String myAddr(){ return "get.institutions.subscribe"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsSubscribeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsSubscribeRsp>>() {};
    }
}
