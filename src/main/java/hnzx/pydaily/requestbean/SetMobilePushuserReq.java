/*
 * Request bean for GetData.SetMobilePushuser carrying sn, uid, keyid, model, type and city. The
 * reply is deserialized as BaseBeanRsp of SetMobilePushuserRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMobilePushuserRsp;

public class SetMobilePushuserReq extends BaseBeanReq<SetMobilePushuserRsp> {

    public Object sn;
    public Object uid;
    public Object keyid;
    public Object model;
    public Object type;
    public Object city;


    @Override
    public String myAddr() {
        return GetData.SetMobilePushuser;
    }


    @Override
    public TypeReference<BaseBeanRsp<SetMobilePushuserRsp>> myTypeReference() {
        // fastjson needs this anonymous subclass to keep SetMobilePushuserRsp as the type argument
        // at runtime.
        return new TypeReference<BaseBeanRsp<SetMobilePushuserRsp>>() {
        };
    }
}
