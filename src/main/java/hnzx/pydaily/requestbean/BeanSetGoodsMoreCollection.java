/*
 * Request to favourite several products in one call; goodsids carries the products for the given
 * siteid and userid.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetGoodsMoreCollection;

/**
 * 收藏商品
 */
public class BeanSetGoodsMoreCollection extends BaseBeanReq<SetGoodsMoreCollection> {
    public Object siteid;//商城ID string
    public Object userid;//微信ID string
    /**
     * Plural counterpart of goodsid in the single-product request; being an Object, it holds
     * whatever format the caller assigns.
     */
    public Object goodsids;//商品ID string

    @Override
    public TypeReference<BaseBeanRsp<SetGoodsMoreCollection>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetGoodsMoreCollection>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetGoodsMoreColletion;
    }
}
