/*
 * Request bean for following a user or column. It supplies the GetData endpoint constant and a
 * TypeReference that parses the reply as BaseBeanRsp wrapping SmsSendcodeBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

/**
 * 加入关注
 * @parm userid 账号id
 * @parm homeid 关注用户ID或栏目ID
 * @parm roleid 角色id，普通用户为1，政务号为2，传媒号为3，自媒体为4
 */

public class SetHomerelationAddReq extends BaseBeanReq<SmsSendcodeBean> {

    /**
     * 账号id
     */
    public Object userid;

    /**
     * 关注用户ID或栏目ID
     */
    public Object homeid;

    /**
     * 角色id，普通用户为1，政务号为2，传媒号为3，自媒体为4
     */
    public Object roleid;



    @Override
    public String myAddr() {
        return GetData.SetHomerelationAdd;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        // Each call returns a new anonymous TypeReference. The braces capture the generic argument
        // so fastjson builds the wrapped bean type.
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }
}
