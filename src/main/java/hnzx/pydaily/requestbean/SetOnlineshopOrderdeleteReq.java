/*
 * Online-shop request carrying userid and orderid to GetOnlineshopData.SetOnlineshopOrderdelete,
 * and the reply is read as BaseBeanRsp of StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class SetOnlineshopOrderdeleteReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;
    public Object orderid;


    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopOrderdelete;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // The braces make an anonymous subclass, so fastjson sees the full
        // BaseBeanRsp<StateSuccessRsp> type rather than a raw one.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
