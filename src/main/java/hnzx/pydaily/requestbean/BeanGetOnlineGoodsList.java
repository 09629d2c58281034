/*
 * Queries the shop's goods list, filtered by classid, siteid, searchkey, goodstype and place,
 * sorted by ordertype, paged, and with a picture width and height held alongside. The reply is
 * parsed as BaseBeanRsp<GetOnlineGoodsList>. Because siteid starts at 10005, results are filtered
 * to one region unless the caller clears it, as its field comment describes.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineGoodsList;

/**
 * 商品列表
 */
public class BeanGetOnlineGoodsList  extends BaseBeanReq<GetOnlineGoodsList>{

    //分类
    public Object classid;

    /**
     * siteid
     * 填了只返回该地区商品，没填或为空则返回全国。
     */
    public Object siteid =10005;

    /**
     * 排序
     */
    public Object  ordertype;

    public Object searchkey;
    public Object goodstype;


    public Object place;



    public Object picwidth;
    public Object picheight;


    public Object pageindex;
    public Object pagesize;



    @Override
    public String myAddr() {
        return GetOnlineshopData.GetGoodsList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineGoodsList>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineGoodsList>>() {
        };
    }
}
