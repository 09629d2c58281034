/*
 * Request to add one product to a user's favourites in a shop, identified by siteid, userid and
 * goodsid.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetGoodsCollection;

/**
 * 收藏商品
 */
public class BeanSetGoodsCollection extends BaseBeanReq<SetGoodsCollection> {
    public Object siteid;//商城ID string
    public Object userid;//微信ID string
    public Object goodsid;//商品ID string

    @Override
    public TypeReference<BaseBeanRsp<SetGoodsCollection>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetGoodsCollection>>() {
        };
    }

    @Override
    public String myAddr() {
        // The address is resolved from GetOnlineshopData rather than GetData, the table that the
        // comment and clue requests use.
        return GetOnlineshopData.SetGoodsColletion;
    }
}
