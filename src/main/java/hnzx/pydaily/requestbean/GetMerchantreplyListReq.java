/*
 * Describes a paged request for replies tied to one merchant and goods item; the reply parses as
 * BaseBeanRsp<GetMerchantreplyListRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMerchantreplyListRsp;

public class GetMerchantreplyListReq extends BaseBeanReq<GetMerchantreplyListRsp>{
    //	団购商家ID
    //	団购goods ID
    //	页码
    //	页码大小
    public Object merchantid;
    /**
     * The four comments above pair in order with merchantid, goodsid, pageindex and pagesize, and
     * every field stays null until a caller sets it.
     */
    public Object goodsid;
    public Object pageindex;
    public Object pagesize;
    @Override
    public String myAddr() {
        return GetData.GetMerchantreplyList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMerchantreplyListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMerchantreplyListRsp>>(){};
    }
}
