/*
 * Checks whether a user has message notifications switched on. It takes only userid and reads
 * BaseBeanRsp<GetMemberMessageCheckBean> from the GetMemberMessageCheck address.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberMessageCheckBean;

/**
 * 检查用户是否开启消息通知
 */
public class BeanGetMemberMessageCheck  extends BaseBeanReq<GetMemberMessageCheckBean> {

    /**
     * The field starts null, and the class itself does not require it to be set before use.
     */
    public Object userid;




    @Override
    public String myAddr() {
        return GetData.GetMemberMessageCheck;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberMessageCheckBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberMessageCheckBean>>() {};
    }
}
