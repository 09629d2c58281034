/*
 * Request bean for an interaction's details, keyed by user id and source id. The endpoint comes
 * from GetData, and its reply type is declared as StateSuccessRsp, the same as the write requests.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	互动详情
 * @parm name 接口名称
 *
 * @parm userid 用户id
 *
 * @parm sourceid 表 sw_clue_based主键
 */
public class SetInteractDetialReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;

    public Object sourceid;


    @Override
    public String myAddr() {
        return GetData.SetInteractDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        // Changing this generic argument changes what fastjson builds for the detail reply.
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
