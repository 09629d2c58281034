/*
 * Request for one clue's details: it fills sourceid and the optional userid, and names its
 * endpoint through myAddr and its reply type through myTypeReference.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourceDetailsBean;

/**
 * 获取线索详细
 */
public class BeanGetSourceDetails extends BaseBeanReq<GetSourceDetailsBean> {
    public Object sourceid;//	string	是	线索id
    public Object userid;//	string	否	微信id

    @Override
    public TypeReference<BaseBeanRsp<GetSourceDetailsBean>> myTypeReference() {
        // The anonymous subclass keeps the generic argument at runtime, so fastjson can parse the
        // nested data.
        return new TypeReference<BaseBeanRsp<GetSourceDetailsBean>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.GetSourceDetial;
    }
}
