/*
 * Describes a paged album-list request filtered by column type, with an extra gallery value.
 * myAddr returns GetData.GetAtlasList, and myTypeReference declares BaseBeanRsp wrapping
 * GetAtlasListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAtlasListRsp;

public class GetAtlasListReq extends BaseBeanReq<GetAtlasListRsp> {
    /**
     * 图集专区表栏目
     */
    public Object coulmntype;
    /**
     * 页码
     */
    public Object pageIndex;
    /**
     * 页容量
     */
    public Object pageSize;

    /**
     * Has no default and no description here; it stays null unless assigned.
     */
    public Object gallery;

    @Override
    public String myAddr() {
        return GetData.GetAtlasList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetAtlasListRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetAtlasListRsp>>() {};
    }
}
