/*
 * Request bean whose public fields hold the values for one request: myAddr names the GetData
 * address to call, and myTypeReference tells fastjson to parse the reply as BaseBeanRsp wrapping
 * StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class SetSourceSharepraiseReq  extends BaseBeanReq<StateSuccessRsp> {
    public Object sharetype;
    public Object username;
    public Object userid;
    public Object address;
    public Object clueid;
    public Object operationtype;




    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // The empty anonymous subclass is what lets fastjson keep the full generic type, which
        // erasure would otherwise drop.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetSourceSharePraise;
    }


}
