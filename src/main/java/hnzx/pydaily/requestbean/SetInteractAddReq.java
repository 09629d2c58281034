package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	互动发起评论
 * @parm name 接口名称
 *
 * @parm userid 用户id
 *
 * @parm title 主题
 *
 * @parm phone 电话号码
 *
 * @parm details 问题描述
 *
 * @parm images  ;分隔的图片序列
 *
 * @parm topicid 话题id
 *
 * @parm sourcetype  记者团成员角色1、游客，0记者或编辑
 *
 * @parm username   用户名
 */
public class SetInteractAddReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;

    public Object title;

    public Object phone;

    public Object details;

    /**
     * Several images go in one value separated by ';', e.g. "a.jpg;b.jpg".
     */
    public Object images;

    public Object topicid;

    /**
     * 1 marks a visitor, 0 a reporter or editor.
     */
    public Object sourcetype;

    public Object username;


    /**
     * The endpoint name comes from GetData.SetInteractAdd.
     */
    @Override
    public String myAddr() {
        return GetData.SetInteractAdd;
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
