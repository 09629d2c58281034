/*
 * Request bean that pairs the GetData.GetHomerelationList address with the reply type, and carries
 * user, home and paging values in four public Object fields.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationListRsp;

public class GetHomerelationListReq extends BaseBeanReq<GetHomerelationListRsp> {

    public Object userid;
    public Object homeid;
    public Object pageIndex;
    public Object pageSize;

    public String myAddr(){ return GetData.GetHomerelationList; }
    public TypeReference<BaseBeanRsp<GetHomerelationListRsp>> myTypeReference() {
        // The empty braces make an anonymous subclass, so fastjson can still see the full generic
        // type at runtime despite erasure.
        return new TypeReference<BaseBeanRsp<GetHomerelationListRsp>>() {};
    }

}
