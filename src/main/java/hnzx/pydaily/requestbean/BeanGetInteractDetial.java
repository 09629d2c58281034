/*
 * Requests a main post for sourceid and userid. The address comes from
 * GetData.SetInteractDetialList and the reply is read as BaseBeanRsp<GetInteractDetialBean>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractDetialBean;

/**
 * 获取首页圈子主贴
 */
public class BeanGetInteractDetial extends BaseBeanReq<GetInteractDetialBean> {


    public Object sourceid;
    public Object userid;


    @Override
    public String myAddr() {
        return GetData.SetInteractDetialList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractDetialBean>> myTypeReference() {
        // The anonymous TypeReference subclass preserves the generic response type that fastjson
        // needs for parsing.
        return new TypeReference<BaseBeanRsp<GetInteractDetialBean>>() {};
    }
}
