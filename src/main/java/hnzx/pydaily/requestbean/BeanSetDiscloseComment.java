package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscloseCommentBean;

/**
 *  评论提交
 */
public class BeanSetDiscloseComment extends BaseBeanReq<SetDiscloseCommentBean> {
    public Object clueid;//	string	是	页面ID
    public Object comment;//	string	是	评论内容
    /**
     * userid, username and userip are optional, so they may stay null.
     */
    public Object userid;//	string	否	微信ID
    public Object username;//	string	否	微信名
    public Object userip;//	string	否	用户IP


    @Override
    public TypeReference<BaseBeanRsp<SetDiscloseCommentBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetDiscloseCommentBean>>() {
        };
    }

    @Override
    public String myAddr() {
        // Targets the SetSourceComment address, although the class and response type are named
        // DiscloseComment.
        return GetData.SetSourceComment;
    }
}
