/*
 * Describes an ad-list request with siteid, adtype and userid. Unlike most beans here, it takes
 * its address from GetAdData.GetAdList rather than GetData, and it expects BaseBeanRsp wrapping
 * GetAdListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetAdData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAdListRsp;

public class GetAdListReq extends BaseBeanReq<GetAdListRsp> {
    /**
     * Starts as the autoboxed Integer 10005, so callers need not set it unless they want another
     * value.
     */
    public Object siteid = 10005;
    public Object adtype;
    public Object userid;

    @Override
    public String myAddr() {
        return  GetAdData.GetAdList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetAdListRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetAdListRsp>>() {};
    }
}
