/*
 * Pairs a news id with a user id for GetData.SetNewsSupport, and the reply is read as BaseBeanRsp
 * of SetNewsSupportRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetNewsSupportRsp;

public class SetNewsSupportReq extends BaseBeanReq<SetNewsSupportRsp> {

    public Object newsid;
    public Object userid;


    @Override
    public String myAddr() {
        return GetData.SetNewsSupport;
    }

    @Override
    public TypeReference<BaseBeanRsp<SetNewsSupportRsp>> myTypeReference() {
        // The braces subclass TypeReference so the nested generic type survives erasure.
        return new TypeReference<BaseBeanRsp<SetNewsSupportRsp>>() {
        };
    }
}
