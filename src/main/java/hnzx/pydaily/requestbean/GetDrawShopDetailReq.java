/*
 * Describes a merchant-detail request keyed by MerchantID. myAddr returns
 * GetData.GetDrawShopdetail, and the response is typed as BaseBeanRsp wrapping
 * GetDrawShopDetailRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawShopDetailRsp;

/**
 * Describe:获得商户详情
 */
public class GetDrawShopDetailReq extends BaseBeanReq<GetDrawShopDetailRsp> {

    public Object MerchantID; //商户索引

    @Override
    public String myAddr() {
        return GetData.GetDrawShopdetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawShopDetailRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetDrawShopDetailRsp>>() {};
    }
}
