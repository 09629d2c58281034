// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.page;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the square's recommended goods and shops with their group-buy orders
 * (recommend.json). A shop's other group-buys come from its goods, reviews (get.merchantreply.list) are
 * answered with their average score, and a review closes its order. Orders (get.order.list, made by
 * UsercentreArea's set.order.create) are cancelled, deleted, refunded and paid here; the pay services
 * themselves are stand-ins that answer unpaid, so a payment is only recorded (get.order.pay) when the app
 * reports one. Crowd-funding pays from the web pages are logged in get.crowd.alipayurl / get.crowd.wxpayurl.
 */
public final class RecommendArea {

    private RecommendArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.getMerchantTuanList, RecommendArea::otherGoods);
        ApiServer.on(ApiServer.MAIN, GetData.GetMerchantreplyList, RecommendArea::replies);
        ApiServer.on(ApiServer.MAIN, GetData.SetMerchantRepley, RecommendArea::reply);
        ApiServer.on(ApiServer.MAIN, GetData.GetOrderDetial, RecommendArea::order);
        ApiServer.on(ApiServer.MAIN, GetData.SetOrderCancel, call -> change(call, "orderid", "userid", "0", -1, "订单已取消"));
        ApiServer.on(ApiServer.MAIN, GetData.setOrderRefundApply, call -> change(call, "orderId", "uid", "3", -3, "退款申请已提交"));
        ApiServer.on(ApiServer.MAIN, GetData.SetOrderDelete, RecommendArea::delete);
        ApiServer.on(ApiServer.MAIN, GetData.TbPayuri, RecommendArea::alipay);
        ApiServer.on(ApiServer.MAIN, GetData.WxPayuri, RecommendArea::wxpay);
        ApiServer.on(ApiServer.MAIN, GetData.OrderPay, RecommendArea::pay);
        ApiServer.on(ApiServer.MAIN, GetData.GetCrowdAlipayurl, RecommendArea::crowdAlipay);
        ApiServer.on(ApiServer.MAIN, GetData.GetCrowdWxpayurl, RecommendArea::crowdWxpay);
    }

    /** The shop's other group-buys: its goods but the one asked from. */
    static JSONObject otherGoods(Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject goods : ApiServer.snapshot(call.records(GetData.GetGoodsList))) {
            if (String.valueOf(goods.get("merchantid")).equals(call.str("merchantid"))
                    && !goods.getString("goodsid").equals(call.str("goodsid"))) {
                JSONObject g = new JSONObject(new LinkedHashMap<>());
                g.put("goodsid", goods.getIntValue("goodsid"));
                g.put("name", goods.getString("goodsname"));
                g.put("img", goods.getString("pics"));
                g.put("GroupPrice", goods.getString("salePirce"));
                g.put("MarketPrice", goods.getString("marketPrice"));
                g.put("classid", goods.getIntValue("goodscateid"));
                found.add(g);
            }
        }
        return ApiServer.reply(found);
    }

    /** The reviews of a goods (or of a shop), newest first, paged, as one entry with their average score. */
    static JSONObject replies(Call call) {
        List<JSONObject> found = new ArrayList<>();
        float sum = 0;
        for (JSONObject r : ApiServer.snapshot(call.records())) {
            if ((call.str("goodsid") == null || r.getString("goodsid").equals(call.str("goodsid")))
                    && (call.str("merchantid") == null || r.getString("merchantid").equals(call.str("merchantid")))) {
                found.add(ApiServer.copy(r));
                sum += r.getFloatValue("totalfen");
            }
        }
        JSONObject avg = new JSONObject();
        avg.put("totalfen", found.isEmpty() ? 0 : sum / found.size());
        JSONObject entry = new JSONObject(new LinkedHashMap<>());
        entry.put("avg", avg);
        entry.put("list", page(call, found).get("data"));
        return ApiServer.reply(Collections.singletonList(entry), found.size());
    }

    /** A review of an order awaiting one (state 4); the order is then done (5). */
    static JSONObject reply(Call call) {
        JSONObject order = ApiServer.find(call.records(GetData.GetOrderList), "orderid", call.str("orderid"));
        if (order == null || !order.getString("userid").equals(call.str("userid")) || order.getIntValue("orderstate") != 4) {
            return state(0, "该订单不能评价");
        }
        JSONObject member = ApiServer.find(call.records(GetData.SetMemberLogin), "userid", call.str("userid"));
        JSONObject goods = order.getJSONArray("orderItem").getJSONObject(0);
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("goodsid", goods.getIntValue("ProductID"));
        r.put("merchantid", order.getIntValue("mshopid"));
        r.put("userid", order.getIntValue("userid"));
        r.put("username", member == null ? "" : member.getString("Locke"));
        r.put("showname", call.params.getIntValue("showname"));
        r.put("portrait", member == null ? "" : member.getString("portrait"));
        r.put("commenttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.put("comment", call.str("comment"));
        r.put("totalfen", call.params.getFloatValue("totalfen"));
        r.put("imglist", call.str("imglist") == null ? "" : call.str("imglist"));
        r.put("goodsname", goods.getString("ProductName"));
        call.records(GetData.GetMerchantreplyList).add(0, r);
        order.put("orderstate", 5);
        return state(1, "评价成功");
    }

    static JSONObject order(Call call) {
        JSONObject order = ApiServer.find(call.records(GetData.GetOrderList), "orderid", call.str("orderid"));
        return ApiServer.reply(order == null ? Collections.emptyList() : Collections.singletonList(ApiServer.copy(order)));
    }

    /** Moves the caller's order from one state to another (cancel: 0 to -1, refund: 3 to -3). */
    static JSONObject change(Call call, String idField, String userField, String from, int to, String done) {
        JSONObject order = ApiServer.find(call.records(GetData.GetOrderList), "orderid", call.str(idField));
        if (order == null || !order.getString("userid").equals(call.str(userField))) {
            return state(0, "订单不存在");
        }
        if (!order.getString("orderstate").equals(from)) {
            return state(0, "订单状态已改变");
        }
        order.put("orderstate", to);
        return state(1, done);
    }

    /** Deletes the caller's order once it is closed, refunded or done. */
    static JSONObject delete(Call call) {
        JSONObject order = ApiServer.find(call.records(GetData.GetOrderList), "orderid", call.str("orderid"));
        if (order == null || !order.getString("userid").equals(call.str("userid"))) {
            return state(0, "订单不存在");
        }
        if (!Arrays.asList(-1, -2, -4, 4, 5).contains(order.getIntValue("orderstate"))) {
            return state(0, "该订单不能删除");
        }
        call.records(GetData.GetOrderList).remove(order);
        return state(1, "订单已删除");
    }

    /** The Alipay order of an unpaid order, for its own amount. */
    static JSONObject alipay(Call call) {
        JSONObject order = unpaid(call, call.str("ordersid"));
        if (order == null) {
            return ApiServer.reply(Collections.emptyList());
        }
        return ApiServer.reply(Collections.singletonList(alipayOrder(order.getString("orderid"), "团购订单", order.getString("orderamount"))));
    }

    /** The WeChat prepay order of an unpaid order. */
    static JSONObject wxpay(Call call) {
        JSONObject order = unpaid(call, call.str("ordersid"));
        return ApiServer.reply(order == null ? Collections.emptyList() : Collections.singletonList(wxOrder()));
    }

    /** The app reports a payment: the unpaid order awaits use (3) and the payment is recorded. */
    static JSONObject pay(Call call) {
        JSONObject order = unpaid(call, call.str("orderid"));
        if (order == null) {
            return state(-1, "订单不存在或已支付");
        }
        order.put("orderstate", 3);
        JSONObject paid = new JSONObject(call.params);
        paid.put("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.records().add(paid);
        return state(1, "支付成功");
    }

    /** A crowd-funding gift from a web page: logged with its Alipay order. */
    static JSONObject crowdAlipay(Call call) {
        String fee = new DecimalFormat("0.00").format(call.params.getDoubleValue("total_fee"));
        JSONObject logged = new JSONObject(call.params);
        call.records().add(logged);
        return ApiServer.reply(Collections.singletonList(alipayOrder(call.str("ordersid"), "公益筹款", fee)));
    }

    static JSONObject crowdWxpay(Call call) {
        call.records().add(new JSONObject(call.params));
        return ApiServer.reply(Collections.singletonList(wxOrder()));
    }

    private static JSONObject unpaid(Call call, String orderid) {
        JSONObject order = ApiServer.find(call.records(GetData.GetOrderList), "orderid", orderid);
        return order != null && order.getString("userid").equals(call.str("userid")) && order.getIntValue("orderstate") == 0 ? order : null;
    }

    private static JSONObject alipayOrder(String tradeNo, String subject, String fee) {
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("out_trade_no", tradeNo);
        order.put("subject", subject);
        order.put("total_fee", fee);
        order.put("notify_url", GetData.url + "notify/alipay");
        order.put("partner", "2088000000000000");
        order.put("seller", "pay@news.example");
        order.put("privateKey", ApiServer.payKey());
        return order;
    }

    private static JSONObject wxOrder() {
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("prepayid", "wx" + System.nanoTime());
        order.put("partner", "wx0000000000000000");
        order.put("seller", "1900000000");
        order.put("noncestr", Long.toHexString(System.nanoTime()));
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("privateKey", ApiServer.payKey());
        return order;
    }
}
