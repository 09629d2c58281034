package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInteractCommentBean;

/**
 * 分享留言
 */
public class BeanSetInteractComment extends BaseBeanReq<SetInteractCommentBean> {
    public Object clueid;//	string	是	页面ID
    public Object comment;//	string	是	评论内容
    /**
     * headid is marked required here, unlike in BeanSetDiscussList, where it is optional.
     */
    public Object headid;//	string	是	父评论ID
    public Object userid;//	string	否	微信ID
    public Object username;//	string	否	微信名
    public Object userip;//	string	否	用户IP


    @Override
    public TypeReference<BaseBeanRsp<SetInteractCommentBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInteractCommentBean>>() {
        };
    }

    @Override
    public String myAddr() {
        // Same address as BeanSetInteractComment1, which parses the reply as SetSourceCommentBean
        // instead.
        return GetData.SetInteractComment;
    }
}
