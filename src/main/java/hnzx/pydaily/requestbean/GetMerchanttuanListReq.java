/*
 * Describes a merchant tuan list request located by merchant, goods and column type, with topnum
 * for multi-goods pages; the reply parses as BaseBeanRsp<GetMerchanttuanListRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMerchanttuanListRsp;

public class GetMerchanttuanListReq extends BaseBeanReq<GetMerchanttuanListRsp> {
    // 定位商家ID
    // 定位商品ID
    // 定位栏目ID
    // 请求多商品页面时定义的top值
    public Object merchantid;
    /**
     * The four comments above match merchantid, goodsid, coulmntype and topnum in order.
     */
    public Object goodsid;
    public Object coulmntype;
    public Object topnum;
    /**
     * Unlike the other fields these start non-null: autoboxing stores Integer -1 here and Integer
     * 0 in picwidth and picheight until a caller overwrites them.
     */
    public Object place = -1;
    public Object picwidth = 0;
    public Object picheight = 0;

    @Override
    public String myAddr() {
        return GetData.getMerchantTuanList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMerchanttuanListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMerchanttuanListRsp>>() {
        };
    }
}
