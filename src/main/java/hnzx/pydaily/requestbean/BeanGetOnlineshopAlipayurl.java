/*
 * Requests a signed Alipay payment string for an order. userid, ordersid and total_fee are
 * required, siteid defaults to 10005, and the reply is BaseBeanRsp<GetOnlineshopAlipayurl>. Here
 * siteid is a primitive int, so it can never be null or left empty.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopAlipayurl;

/**
 * 阿里支付 获取 充值签名串
 */
public class BeanGetOnlineshopAlipayurl extends BaseBeanReq<GetOnlineshopAlipayurl> {

    /**
     * userid
     * 必填
     */
    public  Object userid;


    /**
     *是	产品编码（各地区各自统计）
     */
    public  int siteid = 10005;

    /**
     * ordersid
     * 必填
     * 订单ID
     */
    public  Object  ordersid;



    /**
     *  total_fee
     * 必填
     * 金额
     */

    public  Object total_fee;




    @Override
    public String myAddr() {
        return GetOnlineshopData.GetOnlineshopAlipayurl;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>>() {
        };
    }
}
