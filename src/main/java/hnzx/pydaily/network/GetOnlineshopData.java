/*
 * Builds signed request URLs for the online-shop service and names the shop method constants.
 * requestJsonUrl serializes a request bean with fastjson and encrypts it with this class's own
 * KeyStr. GetUrl then signs the method and the encrypted params with Algorithm.Md5Encrypt in GBK.
 * The flow mirrors GetData.requestJsonUrl, but the base address and key are separate and no siteid
 * is added. A bean therefore has to go through the class whose server it targets for the signature
 * to line up.
 */
package hnzx.pydaily.network;

import com.alibaba.fastjson.JSON;

import hnzx.pydaily.App;
import hnzx.pydaily.requestbean.BaseBeanReq;

/**
 * 网上商城访问路由
 *
 */
public class GetOnlineshopData {

    /**
     * Base address for shop requests; GetUrl appends the query string directly after it.
     */
    public static final String url = "http://api.shop.example/";
    /**
     * Used both to encrypt Params and to wrap the signature string. Its value differs from
     * GetData.KeyStr, so Params and Sign built here do not equal those GetData would build for the
     * same bean.
     */
    public static final String KeyStr = "SHOP_KEY";//加密串

    /**
     * Shop method names, sent verbatim as Method and included in Sign. They are not final, so a
     * reassignment affects every later request that reads them.
     */
    public static String GetOnlineshopCoupon = "get.onlineshop.coupon"; //获取我的优惠券
    public static String SetOnlineshopCoupon = "set.onlineshop.coupon"; //领取优惠券
    public static String GetOnlineshopMycoupon = "get.onlineshop.mycoupon"; //获取已领取的优惠卷
    public static String SetOnlineshopMycoupon = "set.onlineshop.mycoupon"; //已领取的优惠卷使用
    public static String GetOnlineshopRedpacketlist = "get.onlineshop.redpacketlist"; //获取我的红包
    public static String GetOnlineshopMyredpacket = "get.onlineshop.myredpacket"; //获取红包详情
    public static String GetOnlineshopRedpacketdetail = "get.onlineshop.redpackedetail"; //红包抽奖详情
    public static String SetOnlineshopRedpacketdetail = "set.onlineshop.redpackedetail"; //拆红包,获得红包金额
    public static String GetOnlineshopMyorderlist = "get.onlineshop.myorderlist"; //获取我的订单列表
    public static String SetOnlineshopCreateorder = "set.onlineshop.createorder"; //生成订单
    public static String GetOnlineshopOrdersure = "get.onlineshop.ordersure"; //订单确认
    public static String GetOnlineshopMyaddresslist = "get.onlineshop.myaddresslist"; //获取我的收货地址
    public static String SetOnlineshopMyaddresslist = "set.onlineshop.myaddresslist"; //添加收货地址
    public static String GetOnlineshopMyaddressdetail = "get.onlineshop.myaddressdetail"; //查看单一收货地址详情
    public static String SetOnlineshopMyaddressdetail = "set.onlineshop.myaddressdetail"; //修改收货地址
    public static String GetOnlineshopOrderpay = "get.onlineshop.orderpay"; //获取商品订单信息，进行支付
    public static String GetOnlineshopAlipayurl = "get.onlineshop.alipayurl"; // 商城支付宝调起
    public static String GetOnlineshopWxpayurl = "get.onlineshop.wxpayurl"; //商城微信调起
    public static String GetPaymentWay = "get.payment.way"; //获取支付方式

    public static String SetOnlineshopOrderdelete = "set.onlineshop.orderdelete";//删除订单
    public static String SetOnlineshopOrderrefund = "set.onlineshop.orderrefund";//申请退款
    public static String SetOnlineshopOrdercancel = "set.onlineshop.ordercancel";//取消订单
    public static String GetOnlineshopMycollection = "get.onlineshop.mycollection";//收藏
    public static String SetOnlineshopMycollection = "set.onlineshop.mycollection";//已收藏商品的删除
    public static String GetOnlineshopMycomment = "get.onlineshop.mycomment";//已评价未评价的列表
    /**
     * Same value as GetData.SetPictureAdd, but a URL built here uses this class's key and the shop
     * base address.
     */
    public static String SetPictureAdd = "set.picture.add";//上传评论图片
    public static String SetOnlineshopMycomment = "set.onlineshop.mycomment";//评价
    public static String SetMyCommentDelete = "set.mycomment.delete";//删除评价
    public static String SetOnlineshopConfirmorder = "set.onlineshop.confirmorder";//确认收货
    public static String GetOnlineshopOrderLogistics = "get.onlineshop.orderlogistics";//查看物流
    public static String GetOnlineshopMyorderdetail = "get.onlineshop.myorderdetail";//查看订单详情
    public static String GetOnlineshopInstructions = "get.onlineshop.instructions";//停车码说明文档

    public static String GetGoodsHotSearch = "get.goods.hotsearch";//获取热搜信息
    public static String GetGoodsClass = "get.goods.class";//获取分类信息
    public static String SetGoodsColletion = "set.goods.collection";//收藏商品
    public static String SetGoodsMoreColletion = "set.goods.morecollection";//多个商品收藏
    public static String GetGoodsComment = "get.goods.comment";//商品详情中的评价列表
    /**
     * GetGoodsDetial and GetGoodsList share their values with the GetData fields of the same
     * names; which class builds the URL decides the host and key.
     */
    public static String GetGoodsDetial = "get.goods.detial";//商品详情
    public static String GetGoodsList = "get.goods.list";//商品列表
    public static String GetAdList = "get.ad.list";

    public static String SetOnlineshopMyIDCardCheck ="set.onlineshop.myidcardcheck";//提交帐号信息核实信息
    public static String GetOnlineshopMyIDCardCheck  ="get.onlineshop.myidcardcheck";//获取身份证审核信息


    /**
     * Assembles url?Method=M&Params=P&Sign=S, where S is Md5Encrypt of
     * KeyStr+"Method"+M+"Params"+P+KeyStr in GBK. For example, M = get.goods.list signs KeyStr +
     * "Methodget.goods.listParams" + P + KeyStr. Unlike GetData.GetUrl, no siteid is appended.
     */
    private static final String GetUrl(String Method, String Params)throws Exception {

        String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");

        StringBuilder buf = new StringBuilder();

        buf.append(url).append("?Method=").append(Method)
                .append("&Params=").append(Params)
                .append("&Sign=").append(Sign);
        return buf.toString();
    }

    /**
     * The only public builder in this class. The Method is taken from the bean's myAddr() and the
     * whole bean becomes Params. Exceptions are logged through App and produce null, so callers
     * must check before queuing a request.
     */
    public static <T> String requestJsonUrl(BaseBeanReq<T> clazz) {
        try {
            return GetUrl(clazz.myAddr(), Algorithm.DesEncrypt(JSON.toJSONString(clazz), KeyStr));
        } catch (Exception e) {
            App.getInstance().Log.e(e);
        }
        return null;
    }
}
