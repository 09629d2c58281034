/*
 * Request bean for the home-account add endpoint, carrying a user id and role id. The reply is
 * parsed as BaseBeanRsp wrapping SmsSendcodeBean, through the same anonymous TypeReference idiom
 * as the other beans.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

public class SetHomeAccountAddReq extends BaseBeanReq<SmsSendcodeBean> {

    /**
     * 账号id
     */
    public Object userid;

    /**
     * 角色id
     */
    public  Object roleid;


    @Override
    public String myAddr() {
        return GetData.SetHomeaccountAdd;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        // The anonymous subclass keeps BaseBeanRsp<SmsSendcodeBean> readable at runtime, which a
        // plain class literal cannot do.
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }
}
