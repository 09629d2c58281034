/*
 * Request bean for pinning a live speak entry to the top. Unlike the other live requests shown
 * here, it carries no user id, only the live id and speak id. The reply is parsed as BaseBeanRsp
 * wrapping StateSuccessRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	记者参与置顶
 * <p>
 * liveid 	直播表ID
 * speakid 	爱说表ID
 * <p>
 * Successfully boolean 	具体返回数据，成功：true，否则：false
 */
public class SetLiveSpeaktopReq extends BaseBeanReq<StateSuccessRsp> {
    /**
     * 直播表ID
     */
    public Object liveid;

    /**
     * 爱说表ID
     */
    public Object speakid;


    @Override
    public String myAddr() {
        // The GetData constant is spelled SetLiveSspeaktop, as it stands.
        return GetData.SetLiveSspeaktop;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
