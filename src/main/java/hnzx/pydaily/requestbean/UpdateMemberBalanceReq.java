package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * account is an untyped Object. Nothing here checks its sign, range or format.
 */
public class UpdateMemberBalanceReq extends BaseBeanReq<StateSuccessRsp> {
    public Object account;
    public Object userid;


    @Override
    public h<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new h<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.UpdateMemberBalance;
    }


}
