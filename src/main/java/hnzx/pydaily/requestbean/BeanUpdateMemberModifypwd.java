/*
 * Describes a password-change request carrying userid, oldpwd and newpwd. myAddr reads its address
 * from GetData.SetMemberModifypwd, and the expected response is a BaseBeanRsp wrapping
 * SmsSendcodeBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

public class BeanUpdateMemberModifypwd extends BaseBeanReq<SmsSendcodeBean> {

    public Object userid;
    public Object oldpwd;
    public Object newpwd;

    @Override
    public String myAddr() {
        return GetData.SetMemberModifypwd;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {};
    }
}
