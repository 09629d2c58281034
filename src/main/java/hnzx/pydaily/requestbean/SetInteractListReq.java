/*
 * Request bean for the interaction list, filtered by the releasing user and a topic id. The
 * endpoint comes from GetData, and the reply is parsed as BaseBeanRsp wrapping StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	互动列表
 * @parm name 接口名称
 *
 * @parm releaseuid 用户id
 *
 * @parm sourceid 话题id为0时查询全部
 */
public class SetInteractListReq extends BaseBeanReq<StateSuccessRsp> {

    public Object releaseuid;

    public Object sourceid;


    @Override
    public String myAddr() {
        return GetData.SetInteractList;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // The anonymous subclass carries the full generic reply type to fastjson at runtime.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
