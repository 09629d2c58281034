/*
 * Request bean for submitting a question to a department. Its fields include title, notes, contact
 * details, audio and images. It names its endpoint with a literal and has fastjson parse the reply
 * as BaseBeanRsp wrapping SetInstitutionsQuestionaddRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInstitutionsQuestionaddRsp;

/**
 * 发起方政咨询
 * */
public class SetInstitutionsQuestionaddReq extends BaseBeanReq<SetInstitutionsQuestionaddRsp> {


    /**
     * 我说用户id multi
     */
    public Object userid;


    /**
     * 所选部门id multi
     */
    public Object institutionid;

    /**
     * 问题分类 multi
     */
    public Object questclassid;

    /**
     * 问题标题 multi
     */
    public Object title;

    /**
     * 问题说明 multi
     */
    public Object notes;


    /**
     * 联系人 multi
     */
    public Object username;

    /**
     * 联系方式 multi
     */
    public Object userphone;

    /**
     * 录音 multi
     */
    public Object audios;


    /**
     * 封面 multi
     */
    public Object images;

    /**
     * 区域可不传multi
     */
    public Object cid;

    /**
     * 栏目 multi 可不传
     */
    public Object fieldid;



    @Override
    public String myAddr() {
        // A literal endpoint name rather than a GetData constant, as in
        // SetInstitutionsMemberorderReq.
        return "set.institutions.questionadd";
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsQuestionaddRsp>> myTypeReference() {
        // The generic argument must match the class's type parameter,
        // SetInstitutionsQuestionaddRsp, or the parsed data will be of the wrong type.
        return new TypeReference<BaseBeanRsp<SetInstitutionsQuestionaddRsp>>() {
        };
    }
}
