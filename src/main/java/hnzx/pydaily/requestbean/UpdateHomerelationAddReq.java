/*
 * Request bean holding userid, homeid and operation for GetData.UpdateHomerelationAdd, with the
 * reply parsed as BaseBeanRsp wrapping SmsSendcodeBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

public class UpdateHomerelationAddReq  extends BaseBeanReq<SmsSendcodeBean> {
    public Object userid;
    public Object homeid;
    public Object operation;


    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        // The same response type is used by UpdateHomeaccountAddReq, so both replies are read the
        // same way.
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.UpdateHomerelationAdd;
    }


}
