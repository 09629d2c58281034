/*
 * Online-shop request to GetOnlineshopData.SetOnlineshopMycollection with userid, siteid and
 * collectid, and the reply is parsed as BaseBeanRsp of StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class SetOnlineshopMycollectionReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;
    /**
     * This starts as a boxed Integer 10005, but because the field is Object, a caller may replace
     * it with any value or with null.
     */
    public Object siteid = 10005;
    public Object collectid;


    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopMycollection;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
