package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * Request bean holding account and userid for GetData.UpdateMemberBalance; the reply is parsed as
 * BaseBeanRsp wrapping StateSuccessRsp.
 */
public class UpdateMemberBalanceReq extends BaseBeanReq<StateSuccessRsp> {
    public Object account;
    public Object userid;


    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // Must stay an anonymous subclass so fastjson can see the StateSuccessRsp type argument at
        // runtime.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.UpdateMemberBalance;
    }


}
