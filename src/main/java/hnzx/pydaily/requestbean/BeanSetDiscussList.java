package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscussListBean;

/**
 * 提交评论
 */
public class BeanSetDiscussList extends BaseBeanReq<SetDiscussListBean> {
    public Object newsid;//	string	是	页面ID
    public Object comment;//	string	是	评论内容
    public Object headid;//	string	否	父评论ID
    public Object userid;//	string	否	微信ID
    public Object username;//	string	否	微信名


    @Override
    public TypeReference<BaseBeanRsp<SetDiscussListBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetDiscussListBean>>() {
        };
    }

    @Override
    public String myAddr() {
        // Same response type as BeanSetDiscussDel; only this address tells submitting apart from
        // deleting.
        return GetData.SetDiscussList;
    }
}
