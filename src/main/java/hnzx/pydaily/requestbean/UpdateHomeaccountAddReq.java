/*
 * Request bean holding a single userid for GetData.UpdateHomeaccountAdd; the reply is parsed as
 * BaseBeanRsp wrapping SmsSendcodeBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

public class UpdateHomeaccountAddReq  extends BaseBeanReq<SmsSendcodeBean> {
    public Object userid;


    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        // Changing this type changes how fastjson reads the reply, so it must match myAddr's
        // endpoint.
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.UpdateHomeaccountAdd;
    }


}
