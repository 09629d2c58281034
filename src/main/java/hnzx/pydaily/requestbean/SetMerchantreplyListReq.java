/*
 * Request bean sent to GetData.SetMerchantRepley with several kinds of field: user, order,
 * merchant and goods ids, five fields whose names end in fen, and comment, imglist and showname.
 * The reply is typed as BaseBeanRsp of SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class SetMerchantreplyListReq extends BaseBeanReq<SmsSendcodeRsp> {

    public Object userid;
    public Object orderid;
    public Object merchantid;
    public Object goodsid;
    public Object serverfen;
    public Object tastefen;
    public Object environmentfen;
    public Object parkingfen;
    public Object totalfen;
    public Object comment;
    public Object imglist;
    public Object showname;


    @Override
    public String myAddr() {
        return GetData.SetMerchantRepley;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        // fastjson needs this anonymous subclass to keep SmsSendcodeRsp as the type argument after
        // erasure.
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }
}
