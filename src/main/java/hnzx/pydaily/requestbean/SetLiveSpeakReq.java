package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	我要留言
 * @parm name 接口名称
 * @parm userid  用户唯一标识码
 * @parm liveid 直播表ID
 * @parm content 文字内容
 * @parm headid  角色类型全局变量
 *
 */
public class SetLiveSpeakReq extends BaseBeanReq<StateSuccessRsp> {

    /**
     * 用户唯一标识码
     */
    public Object userid;

    /**
     * 直播表ID
     */
    public Object liveid;

    /**
     * 文字内容
     */
    public Object content;

    /**
     * 角色类型全局变量"07编辑08记者",
     */
    public Object headid;

    /**
     * Sent to GetData.SetLiveSpeak; the result is read as StateSuccessRsp.
     */
    @Override
    public String myAddr() {
        return GetData.SetLiveSpeak;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
