package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscussTopBean;

/**
 * 咨询评论板块 点赞关注
 */
public class BeanSetDiscussTop extends BaseBeanReq<SetDiscussTopBean> {
    /**
     * commendid here, but commentid in the Interact comment requests; keep each spelling.
     */
    public Object commendid;//	string	是	评论id
    public Object userid;//	string	是	微信id

    /**
     * One address serves both actions, and flag alone selects like or cancel.
     */
    public Object flag;//	string	是	点赞关注标记, 点赞为1, 取消为0;

    @Override
    public TypeReference<BaseBeanRsp<SetDiscussTopBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetDiscussTopBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetDiscussTop;
    }
}
