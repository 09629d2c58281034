/*
 * Online-shop request that sends userid and orderid and reads the reply as BaseBeanRsp of
 * StateSuccessRsp. Unlike the GetData-based beans, its address comes from
 * GetOnlineshopData.SetOnlineshopConfirmorder.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class SetOnlineshopConfirmorderReq extends BaseBeanReq<StateSuccessRsp> {


    public Object userid;
    public Object orderid;


    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopConfirmorder;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
