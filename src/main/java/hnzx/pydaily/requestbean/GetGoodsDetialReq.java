/*
 * Describes a goods-detail request keyed by goodid, with userid and picture dimensions. myAddr
 * returns GetData.GetGoodsDetial, and myTypeReference declares BaseBeanRsp wrapping
 * GetGoodsDetialRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;

public class GetGoodsDetialReq extends BaseBeanReq<GetGoodsDetialRsp> {
    /**
     * 商品索引
     */
    public Object goodid;
    /**
     * Has no default; it stays null when no user is assigned.
     */
    public Object userid;
    /**
     * 图片大小类型
     */
    public Object picwidth;
    /**
     * Pairs with picwidth as the picture size type; it is null until set.
     */
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetGoodsDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetGoodsDetialRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetGoodsDetialRsp>>() {};
    }
}
