/*
 * Request bean for the ad read-count endpoint. myAddr names the endpoint through a GetData
 * constant, and myTypeReference makes fastjson parse the reply as BaseBeanRsp wrapping
 * StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	广告增加阅读
 * @parm name 接口名称
 *
 * @parm userid 用户id
 *
 */
public class SetAdreadAddReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;


    @Override
    public String myAddr() {
        return GetData.SetAdreadAdd;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // The empty braces make an anonymous subclass, so the full generic type survives erasure
        // for fastjson.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
