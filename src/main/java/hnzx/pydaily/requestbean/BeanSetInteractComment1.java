package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetSourceCommentBean;

/**
 * 留言板块-添加评论2
 */
public class BeanSetInteractComment1 extends BaseBeanReq<SetSourceCommentBean> {
    /**
     * The field set matches BeanSetInteractComment one for one.
     */
    public Object clueid;//	string	是	页面ID
    public Object comment;//	string	是	评论内容
    public Object headid;//	string	是	父评论ID
    public Object userid;//	string	否	微信ID
    public Object username;//	string	否	微信名
    public Object userip;//	string	否	用户IP


    @Override
    public TypeReference<BaseBeanRsp<SetSourceCommentBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetSourceCommentBean>>() {
        };
    }

    @Override
    public String myAddr() {
        // Shares the SetInteractComment address with BeanSetInteractComment; only the parsed
        // response type differs.
        return GetData.SetInteractComment;
    }
}
