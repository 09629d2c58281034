/*
 * Request bean for posting a media comment. It has the same six fields as
 * SetInstitutionsCommentReq, but it extends BaseBeanReq, so it also supplies a GetData endpoint
 * and parses the reply as BaseBeanRsp wrapping SetInstitutionsCommentRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInstitutionsCommentRsp;

public class SetMediaCommentReq extends BaseBeanReq<SetInstitutionsCommentRsp> {

    public Object infoid;
    public Object headid;
    public Object userid;
    public Object infotype;// "评论类型 1新闻 2线索",
    public Object username;
    public Object comment;


    @Override
    public String myAddr() {
        return GetData.SetMediaComment;
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>> myTypeReference() {
        // The institutions comment reply type is reused here for the media comment endpoint.
        return new TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>>() {
        };
    }
}
