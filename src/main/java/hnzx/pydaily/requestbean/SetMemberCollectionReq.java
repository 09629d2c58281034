/*
 * Request bean for GetData.SetMemberCollection. Its nine public fields hold the values to send,
 * and myTypeReference makes the reply parse as BaseBeanRsp of SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class SetMemberCollectionReq extends BaseBeanReq<SmsSendcodeRsp> {

    public Object userid;
    public Object connecttype;
    public Object connectname;
    public Object othertype;
    public Object connectid;
    public Object aboutnewsid;
    public Object breviaryimges;
    public Object otherinfotype;
    public Object ShareCollectType;


    @Override
    public String myAddr() {
        return GetData.SetMemberCollection;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        // An anonymous subclass is needed because TypeReference reads its type argument from the
        // generic superclass of the subclass.
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }
}
