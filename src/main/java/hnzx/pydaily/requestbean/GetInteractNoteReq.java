/*
 * Request bean sent to GetData.GetInteractNote, whose notetype field picks likes or comments; its
 * reply parses as BaseBeanRsp of GetInteractNoteRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractNoteRsp;

//获取用户信息以及未读信息数量
public class GetInteractNoteReq extends BaseBeanReq<GetInteractNoteRsp> {
    public Object notetype;	//0点赞，1评论
    public String myAddr(){ return GetData.GetInteractNote; }
    public TypeReference<BaseBeanRsp<GetInteractNoteRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractNoteRsp>>() {};
    }
}
