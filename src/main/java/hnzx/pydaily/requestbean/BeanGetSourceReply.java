/*
 * Paged request for the replies under a clue, with sourceid, pageIndex and pageSize as its
 * parameters; the overrides give the GetData.GetSourceReply address and the GetSourceReply reply
 * type.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourceReply;

public class BeanGetSourceReply extends BaseBeanReq<GetSourceReply> {
    public Object sourceid;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public TypeReference<BaseBeanRsp<GetSourceReply>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetSourceReply>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.GetSourceReply;
    }
}
