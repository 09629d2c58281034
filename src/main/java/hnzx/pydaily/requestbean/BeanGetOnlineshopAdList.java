/*
 * Requests shop ads, where adtype picks a carousel, category-page or topic-page placement. Because
 * siteid starts at 10005, the class comment's rule that at least one of the two must be filled
 * holds unless a caller clears it. The reply is BaseBeanRsp<GetOnlineShopAdList>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineShopAdList;

/**
 * siteid + adtype
 * 至少 一个必填
 * 获取广告列表
 */
public class BeanGetOnlineshopAdList  extends BaseBeanReq<GetOnlineShopAdList> {
    /**
     * adtype
     * 必填
     * 1	轮播图
     * 2	分类页单个
     * 3	专题页单个
     */
    public Object adtype;



    /**
     * siteid
     * 必填
     */
    public Object siteid =10005;

    /**
     * No comment marks this field required, and it starts null.
     */
    public Object userid;




    @Override
    public String myAddr() {
        return GetOnlineshopData.GetAdList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineShopAdList>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineShopAdList>>() {
        };
    }

}
