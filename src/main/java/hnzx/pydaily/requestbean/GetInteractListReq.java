/*
 * Request bean for the paged post list at GetData.GetInteractList, filtered by owner, search key,
 * topic and source type and carrying picture size; myTypeReference lets the reply parse as
 * BaseBeanRsp of GetInteractListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractListRsp;

public class GetInteractListReq extends BaseBeanReq<GetInteractListRsp> {

    public Object userid;        //	用户id
    public Object ownerid;       //	特定用户的帖子，如果不传则为全部类型
    public Object searchkey;     //	搜索关键字
    public Object topicid;       //	话题id   1 表示热门帖子,其他表示对应的话题ID
    public Object sourcetype;    //	帖子来源   0全部 1水务智库 2媒体传播
    public Object pageIndex;     //	页索引
    public Object pageSize;      //	页大小
    public Object sourceid;      //	孔用户时为-1   默认-1
    public Object picwidth;
    public Object picheight;



    public String myAddr(){ return GetData.GetInteractList; }
    public TypeReference<BaseBeanRsp<GetInteractListRsp>> myTypeReference() {
        // The trailing braces make an anonymous subclass, which keeps the generic argument
        // readable at runtime.
        return new TypeReference<BaseBeanRsp<GetInteractListRsp>>() {};
    }
}
