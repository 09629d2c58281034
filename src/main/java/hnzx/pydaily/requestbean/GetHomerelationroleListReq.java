/*
 * Request bean for the home relation role list that holds only paging fields, takes its address
 * from GetData, and gives a TypeReference for BaseBeanRsp of GetHomerelationroleListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationroleListRsp;

public class GetHomerelationroleListReq  extends BaseBeanReq<GetHomerelationroleListRsp> {
    public Object pageIndex;//页索引
    public Object pageSize;//页大小

    public String myAddr(){ return GetData.GetHomerelationroleList; }
    public TypeReference<BaseBeanRsp<GetHomerelationroleListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetHomerelationroleListRsp>>() {};
    }

}
