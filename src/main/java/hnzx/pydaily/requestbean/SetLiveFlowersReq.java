/*
 * Request bean that sends a flower for a live broadcast. It carries only a user id and live id.
 * myAddr takes the endpoint from GetData, and the reply is parsed as BaseBeanRsp wrapping
 * StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	所有人花题赠送志愿花
 * @parm name 接口名称
 * @parm userid  用户唯一标识码
 * @parm liveid 直播表ID
 * */
public class SetLiveFlowersReq extends BaseBeanReq<StateSuccessRsp> {


    /**
     * 用户唯一标识码
     */
    public Object userid;

    /**
     * 直播表ID
     */
    public Object liveid;



    @Override
    public String myAddr() {
        return GetData.SetLiveFlowers;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // The braces make an anonymous subclass, so the generic StateSuccessRsp wrapper type is
        // still known to fastjson at runtime.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
