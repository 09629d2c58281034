/*
 * Online-shop request that sends userid and orderid to GetOnlineshopData.SetOnlineshopOrdercancel
 * and reads the reply as BaseBeanRsp of StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class SetOnlineshopOrdercancelReq extends BaseBeanReq<StateSuccessRsp> {


    public Object userid;
    public Object orderid;


    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopOrdercancel;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {

        // An anonymous subclass is required because TypeReference captures its type argument from
        // the subclass declaration.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
