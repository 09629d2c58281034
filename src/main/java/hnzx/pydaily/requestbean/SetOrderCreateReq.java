/*
 * Order-creation request for GetData.SetOrderCreate. The five marked fields identify the user,
 * merchant, order type, delivery and payment. Six more hold receivename, receiveaddress,
 * usermobile, remark, configneeid and products, and the reply is parsed as BaseBeanRsp of
 * GetOrderCreatRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;

public class SetOrderCreateReq extends BaseBeanReq<GetOrderCreatRsp> {

    //    必须 用户id
    public Object userid;
    //    必须 商户id
    public Object merchantid;
    //    必须 订单类型 ( 0商品 1服务 2会员)
    public Object ordertype;
    //    必须 配送方式id
    public Object deliverycode;
    //    必须 支付方式id
//    1线下自取(线下支付宝，微信支付)
// 2线上自取(线上支付宝，微信支付)
// 3使用余额支付
    public Object paycode;

    public Object receivename;
    public Object receiveaddress;
    public Object usermobile;
    public Object remark;
    public Object configneeid;
    public Object products;

    @Override
    public String myAddr() {
        return GetData.SetOrderCreate;
    }


    @Override
    public TypeReference<BaseBeanRsp<GetOrderCreatRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOrderCreatRsp>>() {
        };
    }

    /**
     * Holds productid, skuid and quetity for one entry. Because products above is typed Object,
     * nothing here forces it to contain instances of this class.
     */
    public static class product {
        public Object productid;
        public Object skuid;
        public Object quetity;

    }
}
