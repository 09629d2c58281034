/*
 * Feedback request: contact fields, the feedback text, device and client version fields and image
 * addresses are sent to GetData.SetMnewFeedback. The reply is typed as BaseBeanRsp of
 * SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class SetMnewFeedbackReq extends BaseBeanReq<SmsSendcodeRsp> {

    public Object useremail;  //用户邮箱
    public Object username;  // 用户昵称
    public Object userphone;  //用户电话
    public Object userqq;
    public Object userfeedback;  // 反馈内容
    /**
     * Like the other fields, these are Object, so any value is accepted and the caller decides
     * their format.
     */
    public Object devive;
    public Object clientVer;
    public Object images; // 图片地址


    @Override
    public String myAddr() {
        return GetData.SetMnewFeedback;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }


}
