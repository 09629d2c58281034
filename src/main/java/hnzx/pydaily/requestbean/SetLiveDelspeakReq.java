package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	忽略直播爱说
 * @parm name 接口名称
 * @parm userid  用户唯一标识码
 * @parm liveid 直播表ID
 * @parm speakid 直播爱说ID
 * @parm usertype 用户类型 全局变量：  普通用户（1） 通讯员（0） 记者团成员（08） 编辑（07） 其他
 *
 *
 */
public class SetLiveDelspeakReq extends BaseBeanReq<StateSuccessRsp> {

    /**
     * Fixes the serialized form version, and only matters if the class is Serializable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 用户唯一标识码
     */
    public Object userid;

    /**
     * 直播表ID
     */
    public Object liveid;

    /**
     * 直播爱说ID
     */
    public Object speakid;

    /**
     * 用户类型 全局变量：  普通用户（1） 通讯员（0） 记者团成员（08） 编辑（07） 其他
     */
    public Object usertype;

    /**
     * Codes 08 and 07 keep their leading zero only when assigned as strings; an int 8 would be
     * sent as 8.
     */
    @Override
    public String myAddr() {
        return GetData.SetLiveDelspeak;
    }

    /**
     * A new anonymous instance per call, typed to the class parameter.
     */
    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
