/*
 * Request to like an entry in the message-board list, sending the user id as releaseuid and the
 * clue as sourceid.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

/**
 * 留言板块-列表点赞
 */
public class BeanSetInteractList extends BaseBeanReq<SmsSendcodeBean> {
    public Object releaseuid;//	微信ID	string	是
    public Object sourceid;//	线索ID	string	是

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        // Parsed as SmsSendcodeBean, so this call reads nothing beyond what that bean carries.
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractList;
    }
}
