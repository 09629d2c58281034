/*
 * Requests one goods item's details from the online-shop goods-detail address and parses the reply
 * as a BaseBeanRsp wrapping GetGoodsDetails.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsDetails;

/**
 * 商品详情请求
 */
public class BeanGetGoodsDetails extends BaseBeanReq<GetGoodsDetails> {


    public Object siteid;

    public Object userid;

    public Object goodsid;


    @Override
    public String myAddr() {
        return GetOnlineshopData.GetGoodsDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetGoodsDetails>> myTypeReference() {
        // The anonymous subclass keeps the full generic type BaseBeanRsp<GetGoodsDetails> at
        // runtime, which fastjson needs to parse the nested payload into the right class.
        return new TypeReference<BaseBeanRsp<GetGoodsDetails>>() {
        };
    }
}
