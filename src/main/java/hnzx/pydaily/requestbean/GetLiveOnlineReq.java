/*
 * Describes a paged request for one live session's online list; the reply parses as
 * BaseBeanRsp<GetLiveOnlineRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveOnlineRsp;

public class GetLiveOnlineReq extends BaseBeanReq<GetLiveOnlineRsp> {
    /**
     * All three fields are Object and default to null, so numbers or strings may be assigned
     * without conversion.
     */
    public Object liveid;// 直播id
    public Object pageIndex;// 页面页码
    public Object pageSize;// 抓取条数
    @Override
    public String myAddr() {
        return GetData.GetLiveOnline;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetLiveOnlineRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetLiveOnlineRsp>>() {
        };
    }
}
