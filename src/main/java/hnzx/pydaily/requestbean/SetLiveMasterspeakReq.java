package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	记者参与发布
 * @parm name 接口名称
 * @parm userid  用户唯一标识码
 * @parm liveid 直播表ID
 * @parm content 文字内容
 * @parm audio 音频值
 * @parm images  图片;分隔
 * @parm video 视频
 * @parm videoimg 视频_图片
 * @parm type 文本,图片,语音,视频-全局变量
 *
 */
public class SetLiveMasterspeakReq extends BaseBeanReq<StateSuccessRsp> {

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
     * 音频值
     */
    public Object audio;


    /**
     *图片
     */
    public Object images;


    /**
     *视频
     */
    public Object  video;

    /**
     * 视频_图片
     */
    public Object videoimg;


    /**
     * 文本,图片,语音,视频-全局变量
     */
    public Object type;


    /**
     * 音频时长（秒）
     */
    public Object audiolength;


    /**
     * 角色类型全局变量"07编辑08记者",
     */
    public Object headid;



    /**
     * headid codes such as "07" and "08" keep their leading zero only as strings. Fill only the
     * media fields that match type.
     */
    @Override
    public String myAddr() {
        return GetData.SetLiveMasterspeak;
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
