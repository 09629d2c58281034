package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.WxPayuriRsp;

/**
 * This mirrors TbPayuriReq field for field. The reply is parsed as WxPayuriRsp instead.
 */
public class WxPayuriReq  extends BaseBeanReq<WxPayuriRsp> {
    public Object userid;
    public Object ordersid;
    public Object total_fee;
    @Override
    public h<BaseBeanRsp<WxPayuriRsp>> myTypeReference() {
        return new h<BaseBeanRsp<WxPayuriRsp>>() {
        };
    }


    @Override
    public String myAddr() {
        return GetData.WxPayuri;
    }

}
