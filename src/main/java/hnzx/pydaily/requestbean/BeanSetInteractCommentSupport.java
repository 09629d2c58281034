/*
 * Request to like a message-board comment by commentid and userid; the reply is parsed into
 * GetInteractDetialBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractDetialBean;

/**
 * 留言板块-评论点赞
 */
public class BeanSetInteractCommentSupport extends BaseBeanReq<GetInteractDetialBean> {
    public Object commentid;//	string	是	评论id
    public Object userid;//	string	是	微信id

    @Override
    public TypeReference<BaseBeanRsp<GetInteractDetialBean>> myTypeReference() {
        // The reply type is the detail bean rather than a dedicated support bean, so that bean's
        // fields decide what this call can read back.
        return new TypeReference<BaseBeanRsp<GetInteractDetialBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractCommentSupport;
    }
}
