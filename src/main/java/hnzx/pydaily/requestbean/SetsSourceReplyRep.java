/*
 * Request bean, despite the Rep suffix, that holds the values for one request to
 * GetData.SetSourceReply; its reply is parsed as BaseBeanRsp wrapping SetsSourceReplyRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetsSourceReplyRsp;

public class SetsSourceReplyRep  extends BaseBeanReq<SetsSourceReplyRsp> {
    /**
     * Every field is typed Object, so any value type can be assigned.
     */
    public Object sourceid;
    public Object userid;
    public Object username;
    public Object comment;


    @Override
    public TypeReference<BaseBeanRsp<SetsSourceReplyRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetsSourceReplyRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetSourceReply;
    }


}
