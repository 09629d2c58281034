/*
 * Describes a picture-album detail request identified by albumid, with newsid and userid alongside
 * it. myAddr returns GetData.GetAtlasDetial, and the response is typed as BaseBeanRsp wrapping
 * GetAtlasDetialRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAtlasDetialRsp;

public class GetAtlasDetialReq extends BaseBeanReq<GetAtlasDetialRsp> {
    /**
     * 图集新闻索引
     */
    public Object albumid;

    public Object newsid;

    /**
     * Left null when no user is set, since no default is given.
     */
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetAtlasDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetAtlasDetialRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetAtlasDetialRsp>>() {};
    }
}
