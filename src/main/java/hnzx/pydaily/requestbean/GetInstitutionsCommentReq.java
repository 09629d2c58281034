/*
 * Request bean for a new comment or a reply to one, with the user, the item and the text set
 * through its public fields; despite the Get prefix, it targets GetData.SetInstitutionsComment and
 * parses the reply as BaseBeanRsp of SetInstitutionsCommentRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInstitutionsCommentRsp;

public class GetInstitutionsCommentReq extends BaseBeanReq<SetInstitutionsCommentRsp> {

    public Object infotype;    // 	1机构资讯 2政策文件 3问题  默认机构资讯
    public Object userid;    //	用户ID
    public Object username;    //	用户名
    public Object infoid;    //	文章ID
    public Object headid;    //	回复留言id   发表留言时为-1
    public Object comment;    //	评论内容

    public String myAddr(){ return GetData.SetInstitutionsComment; }
    public TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>>() {};
    }
}
