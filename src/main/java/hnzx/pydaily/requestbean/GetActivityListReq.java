/*
 * Describes a paged activity-list request with pageIndex, pageSize and picture dimensions. myAddr
 * returns GetData.GetActivityList, and myTypeReference declares the response as BaseBeanRsp
 * wrapping GetActivityListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivityListRsp;

public class GetActivityListReq extends BaseBeanReq<GetActivityListRsp> {
    /**
     * 页码
     */
    public Object pageIndex;
    /**
     * 页容量
     */
    public Object pageSize;
    /**
     * 图片大小类型
     */
    public Object picwidth;
    /**
     * The height half of the picture size type; it has no default, so it is null until assigned.
     */
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetActivityList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetActivityListRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetActivityListRsp>>() {};
    }
}
