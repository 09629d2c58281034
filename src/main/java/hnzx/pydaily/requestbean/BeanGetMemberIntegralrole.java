/*
 * Requests the points guide for uid, with isgold held alongside it, and reads the reply as
 * BaseBeanRsp<GetMemberIntegralroleBean>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberIntegralroleBean;

/**
 * 获取积分攻略
 */
public class BeanGetMemberIntegralrole  extends BaseBeanReq<GetMemberIntegralroleBean> {

    /**
     * This request names its user field uid rather than userid, so callers must set this field
     * specifically.
     */
    public Object uid;
    public Object isgold;




    @Override
    public String myAddr() {
        return GetData.GetMemberIntegralrole;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberIntegralroleBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberIntegralroleBean>>() {};
    }
}
