/*
 * Request for the followers of a clue, keyed only by sourceid; the reply is parsed into a
 * BaseBeanRsp that wraps GetSourceFellowsBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourceFellowsBean;

/**
 * 获取微信 线索
 */
public class BeanGetSourceFellows extends BaseBeanReq<GetSourceFellowsBean> {
    public Object sourceid;//	string	是	线索id

    @Override
    public TypeReference<BaseBeanRsp<GetSourceFellowsBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetSourceFellowsBean>>() {
        };
    }

    @Override
    public String myAddr() {
        // The endpoint constant comes from GetData, the same address table most of the other clue
        // requests use.
        return GetData.GetSourceFellows;
    }
}
