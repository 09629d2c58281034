/*
 * Request bean holding userid, ordersid and total_fee for GetData.WxPayuri, with the same field
 * names as TbPayuriReq; the reply is parsed as BaseBeanRsp wrapping WxPayuriRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.WxPayuriRsp;

public class WxPayuriReq  extends BaseBeanReq<WxPayuriRsp> {
    public Object userid;
    public Object ordersid;
    public Object total_fee;
    @Override
    public TypeReference<BaseBeanRsp<WxPayuriRsp>> myTypeReference() {
        // The anonymous subclass keeps the WxPayuriRsp type argument visible to fastjson.
        return new TypeReference<BaseBeanRsp<WxPayuriRsp>>() {
        };
    }


    @Override
    public String myAddr() {
        return GetData.WxPayuri;
    }

}
