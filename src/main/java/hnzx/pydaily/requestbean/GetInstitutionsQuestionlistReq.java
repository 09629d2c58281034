/*
 * Request bean for a paged question list, filtered by institution and by review and recommendation
 * flags; its inline address and TypeReference yield BaseBeanRsp of GetInstitutionsQuestionlistRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestionlistRsp;

public class GetInstitutionsQuestionlistReq extends BaseBeanReq<GetInstitutionsQuestionlistRsp> {

    public Object userid;            //	用户id  可以为空值  如果传用户id那么返回用户对该问题的收藏状态,反之不收藏和评论点赞
    public Object institutionid;  //	机构id
    public Object ischecked;      //	是否为已审核问题
    public Object isrecommend;    //	是否为已推荐问题
    /**
     * Both paging fields are all lowercase here, unlike pageIndex and pageSize in other beans.
     */
    public Object pagesize;       //	每页数据量
    public Object pageindex;      //	页码


    public String myAddr(){ return "get.institutions.questionlist"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestionlistRsp>>() {};
    }
}
