// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.nextId;
import static standin.ApiServer.page;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.network.GetOnlineshopData;

/**
 * Part of the API stand-in: the shop's methods that compute or change records (mall.json): goods lists,
 * details and comments, collect, addresses, the real-name check, order confirm and create, pay, refund,
 * coupons to get and the red packet grab. Goods live in the records of get.goods.detial; an order in those
 * of get.onlineshop.myorderdetail and get.onlineshop.myorderlist (ordersid, price, statusid, ordergoods);
 * statusid 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 5 refund.
 */
public final class MallArea {

    private MallArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetGoodsList, MallArea::goodsList);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetGoodsDetial, MallArea::goodsDetail);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetGoodsComment, MallArea::comments);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetGoodsColletion, MallArea::collect);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopMyaddressdetail, MallArea::saveAddress);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopMyIDCardCheck, MallArea::idCardCheck);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopOrdersure, MallArea::orderSure);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopCreateorder, MallArea::createOrder);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopAlipayurl, MallArea::alipay);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopWxpayurl, MallArea::wxpay);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopOrderpay, MallArea::orderPay);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopOrderrefund, MallArea::refund);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopCoupon, MallArea::coupons);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopCoupon, MallArea::getCoupon);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopRedpacketdetail, MallArea::grabRedPacket);
    }

    /** Goods of a class, goods type, ad place or search key, sorted by ordertype (0/1 name, 2 sold, 3/4 price), paged. */
    static JSONObject goodsList(Call call) {
        String key = call.str("searchkey");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : call.records(GetOnlineshopData.GetGoodsDetial)) {
            if (same(g, call, "classid") && same(g, call, "goodstype") && same(g, call, "place")
                    && (key == null || g.getString("goodsname").contains(key))) {
                found.add(ApiServer.copy(g));
            }
        }
        Comparator<JSONObject> name = Comparator.comparing(g -> g.getString("goodsname"));
        Comparator<JSONObject> price = Comparator.comparingDouble(g -> g.getDoubleValue("groupprice"));
        Comparator<JSONObject> sold = Comparator.comparingInt(g -> g.getIntValue("virtualcount") + g.getIntValue("actualbuynum"));
        Comparator<JSONObject>[] orders = new Comparator[]{name, name.reversed(), sold.reversed(), price, price.reversed()};
        found.sort(orders[Math.min(4, Math.max(0, call.params.getIntValue("ordertype")))]);
        return page(call, found);
    }

    /** A goods with its comment counts and whether the user collected it. */
    static JSONObject goodsDetail(Call call) {
        JSONObject g = goods(call, call.params.get("goodsid"));
        if (g == null) {
            return ApiServer.reply(Collections.emptyList());
        }
        JSONObject out = ApiServer.copy(g);
        int total = 0, images = 0;
        for (JSONObject c : call.records(GetOnlineshopData.GetGoodsComment)) {
            if (eq(c.get("goodsid"), g.get("goodsid"))) {
                total++;
                images += hasImages(c) ? 1 : 0;
            }
        }
        out.put("totalcomment", total);
        out.put("imgcomment", images);
        out.put("iscollection", find(call.records(GetOnlineshopData.GetOnlineshopMycollection), "userid", call.str("userid"), "goodsid", g.get("goodsid")) != null ? 1 : 0);
        return ApiServer.reply(Collections.singletonList(out));
    }

    /** Comments of a goods, all (isimg 0) or with pictures (isimg 1), paged. */
    static JSONObject comments(Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : call.records()) {
            if (eq(c.get("goodsid"), call.params.get("goodsid")) && (call.params.getIntValue("isimg") != 1 || hasImages(c))) {
                found.add(ApiServer.copy(c));
            }
        }
        return page(call, found);
    }

    /** Collect a goods: it appears in the user's collection list. */
    static JSONObject collect(Call call) {
        List<JSONObject> list = call.records(GetOnlineshopData.GetOnlineshopMycollection);
        JSONObject g = goods(call, call.params.get("goodsid"));
        if (g == null) {
            return state(0, "商品不存在");
        }
        if (find(list, "userid", call.str("userid"), "goodsid", g.get("goodsid")) != null) {
            return state(0, "您已收藏过该商品");
        }
        JSONObject c = new JSONObject();
        c.put("userid", call.params.get("userid"));
        c.put("collectid", nextId(list, "collectid"));
        c.put("goodsid", g.get("goodsid"));
        c.put("goodsimg", g.getString("imagesurl").split(",")[0]);
        c.put("goodstitle", g.get("goodsname"));
        c.put("goodsprice", g.getString("groupprice"));
        list.add(c);
        return state(1, "收藏成功");
    }

    /** Add (addressid 0) or change an address of the user; a default one makes the others not default. */
    static JSONObject saveAddress(Call call) {
        List<JSONObject> list = call.records(GetOnlineshopData.GetOnlineshopMyaddresslist);
        JSONObject a = find(list, "userid", call.str("userid"), "addressid", call.params.get("addressid"));
        if (a == null && call.params.getIntValue("addressid") > 0) {
            return state(0, "收货地址不存在");
        }
        if (a == null) {
            a = new JSONObject();
            a.put("userid", call.params.get("userid"));
            a.put("addressid", nextId(list, "addressid"));
            list.add(a);
        }
        for (String f : new String[]{"receivename", "mobilephone", "province", "city", "county", "address", "isdefault"}) {
            a.put(f, call.params.get(f));
        }
        if (a.getIntValue("isdefault") == 1) {
            for (JSONObject other : list) {
                if (other != a && eq(other.get("userid"), a.get("userid"))) {
                    other.put("isdefault", 0);
                }
            }
        }
        return state(1, "保存成功");
    }

    /** Real-name check: the ID number's check digit (GB 11643) must hold; a passed check is kept for the user. */
    static JSONObject idCardCheck(Call call) {
        String id = String.valueOf(call.params.get("IdCard")).toUpperCase(Locale.ROOT);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17 && id.length() == 18; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if (id.length() != 18 || "10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return state(0, "身份信息核验未通过");
        }
        List<JSONObject> checks = call.records(GetOnlineshopData.GetOnlineshopMyIDCardCheck);
        checks.removeIf(c -> eq(c.get("userid"), call.params.get("userid")));
        JSONObject c = new JSONObject();
        c.put("userid", call.params.get("userid"));
        c.put("state", 1);
        c.put("realname", call.params.get("realname"));
        c.put("IdCard", id);
        checks.add(c);
        return state(1, "认证成功");
    }

    /** Order confirm: the address (chosen, else default), freight, real-name need, usable coupons, red packet and coins. */
    static JSONObject orderSure(Call call) {
        Object userid = call.params.get("userid");
        JSONObject sure = new JSONObject();
        JSONObject address = address(call, userid, call.params.get("addressid"));
        sure.put("addressid", address == null ? 0 : address.get("addressid"));
        if (address != null) {
            sure.put("receivename", address.get("receivename"));
            sure.put("mobilephone", address.get("mobilephone"));
            sure.put("address", fullAddress(address));
        }
        double goodsPrice = 0, freight = 0;
        int idcard = 0;
        for (Object o : products(call)) {
            JSONObject p = (JSONObject) o;
            JSONObject g = goods(call, p.get("productid"));
            JSONObject sku = sku(g, p.get("skuid"));
            goodsPrice += sku == null ? 0 : sku.getDoubleValue("groupprice") * p.getIntValue("quetity");
            freight = Math.max(freight, g == null ? 0 : g.getDoubleValue("freightprice"));
            idcard = Math.max(idcard, g == null ? 0 : g.getIntValue("isidcard"));
        }
        sure.put("freightprice", freight);
        sure.put("isidcard", idcard);
        List<JSONObject> coupons = new ArrayList<>();
        for (JSONObject c : call.records(GetOnlineshopData.GetOnlineshopMycoupon)) {
            if (eq(c.get("userid"), userid) && c.getIntValue("usestate") == 1 && c.getDoubleValue("uselimit") <= goodsPrice) {
                coupons.add(ApiServer.copy(c));
            }
        }
        sure.put("coupons", coupons);
        JSONObject packet = find(call.records(GetOnlineshopData.GetOnlineshopMyredpacket), "userid", String.valueOf(userid), "usestate", 1);
        sure.put("myrpid", packet == null ? 0 : packet.get("myrpid"));
        sure.put("redpacketprice", packet == null ? 0 : packet.getDoubleValue("redpacketprice"));
        int coins = member(userid) == null ? 0 : member(userid).getIntValue("itegral");
        sure.put("useglod", coins - coins % 100);
        sure.put("glodprice", (coins - coins % 100) / 100.0);
        return ApiServer.reply(Collections.singletonList(sure));
    }

    /** Create an order: checks address, real name and stock, spends the coupon, red packet and coins, adds the order. */
    static JSONObject createOrder(Call call) {
        Object userid = call.params.get("userid");
        JSONObject address = find(call.records(GetOnlineshopData.GetOnlineshopMyaddresslist), "userid", String.valueOf(userid), "addressid", call.params.get("addressid"));
        if (address == null) {
            return state(0, "请选择收货地址");
        }
        double goodsPrice = 0, freight = 0;
        JSONArray ordergoods = new JSONArray();
        for (Object o : products(call)) {
            JSONObject p = (JSONObject) o;
            JSONObject g = goods(call, p.get("productid"));
            JSONObject sku = sku(g, p.get("skuid"));
            if (sku == null || sku.getIntValue("stock") < p.getIntValue("quetity")) {
                return state(0, (g == null ? "商品" : g.getString("goodsname")) + "库存不足");
            }
            if (g.getIntValue("isidcard") == 1 && call.params.get("receiveidnumber") == null) {
                return state(0, "请先进行实名认证");
            }
            goodsPrice += sku.getDoubleValue("groupprice") * p.getIntValue("quetity");
            freight = Math.max(freight, g.getDoubleValue("freightprice"));
            JSONObject item = new JSONObject();
            item.put("goodsid", g.get("goodsid"));
            item.put("goodsimg", g.getString("imagesurl").split(",")[0]);
            item.put("goodstitle", g.get("goodsname"));
            item.put("buyattrs", sku.get("attrname"));
            item.put("buynumber", p.getString("quetity"));
            item.put("goodsprices", sku.get("groupprice"));
            item.put("isfailure", 0);
            ordergoods.add(item);
        }
        for (Object o : products(call)) {
            JSONObject p = (JSONObject) o;
            JSONObject g = goods(call, p.get("productid"));
            JSONObject sku = sku(g, p.get("skuid"));
            sku.put("stock", sku.getIntValue("stock") - p.getIntValue("quetity"));
            g.put("actualbuynum", g.getIntValue("actualbuynum") + p.getIntValue("quetity"));
        }
        double coupon = spend(find(call.records(GetOnlineshopData.GetOnlineshopMycoupon), "userid", String.valueOf(userid), "ucid", call.params.get("ucid")), "couponprices");
        double packet = spend(find(call.records(GetOnlineshopData.GetOnlineshopMyredpacket), "userid", String.valueOf(userid), "myrpid", call.params.get("myrpid")), "redpacketprice");
        double coins = 0;
        JSONObject member = member(userid);
        if (call.params.getIntValue("glodtype") == 1 && member != null) {
            int use = Math.min(call.params.getIntValue("useglod"), member.getIntValue("itegral"));
            member.put("itegral", member.getIntValue("itegral") - use);
            coins = use / 100.0;
        }
        double pay = Math.max(0, goodsPrice + freight - coupon - packet - coins);
        List<JSONObject> details = call.records(GetOnlineshopData.GetOnlineshopMyorderdetail);
        int n = 2000 + details.size();
        while (find(details, "ordersid", "M" + n) != null) {
            n++;
        }
        JSONObject d = new JSONObject();
        d.put("userid", userid);
        d.put("ordersid", "M" + n);
        d.put("statusid", 1);
        d.put("receivename", address.get("receivename"));
        d.put("receivemobile", address.get("mobilephone"));
        d.put("receiveaddress", fullAddress(address));
        d.put("orderoriginprice", goodsPrice);
        d.put("freightprice", freight);
        d.put("paymentredpacketprice", packet);
        d.put("paymentcouponsprice", coupon);
        d.put("paymentuserglod", coins);
        d.put("orderprice", pay);
        d.put("otherinfo", call.params.get("notes"));
        d.put("servertel", "0371-12345678");
        d.put("orderstime", now());
        d.put("ordergoods", ordergoods);
        details.add(d);
        JSONObject row = new JSONObject();
        row.put("userid", userid);
        row.put("ordersid", d.get("ordersid"));
        row.put("price", pay);
        row.put("statusid", 1);
        row.put("ordertype", call.params.get("ordertype"));
        row.put("ordergoods", ordergoods);
        call.records(GetOnlineshopData.GetOnlineshopMyorderlist).add(row);
        JSONObject created = new JSONObject();
        created.put("state", 1);
        created.put("msg", "下单成功");
        created.put("orderid", d.get("ordersid"));
        created.put("orderprice", pay);
        return ApiServer.reply(Collections.singletonList(created));
    }

    /** Alipay order data of an unpaid order, signed later by the app with the merchant key. */
    static JSONObject alipay(Call call) {
        JSONObject order = unpaid(call);
        if (order == null) {
            return refused("订单不存在或已支付");
        }
        JSONObject merchant = call.records().get(0);
        JSONObject out = new JSONObject();
        out.put("subject", ((JSONObject) order.getJSONArray("ordergoods").get(0)).get("goodstitle"));
        out.put("body", "共" + order.getJSONArray("ordergoods").size() + "件商品");
        out.put("total_fee", String.format(Locale.ROOT, "%.2f", price(order)));
        out.put("notify_url", merchant.get("notify_url"));
        out.put("partner", merchant.get("partner"));
        out.put("seller", merchant.get("seller"));
        out.put("out_trade_no", order.get("ordersid"));
        out.put("privateKey", ApiServer.payKey());
        return ApiServer.reply(Collections.singletonList(out));
    }

    /** WeChat prepay data of an unpaid order. */
    static JSONObject wxpay(Call call) {
        JSONObject order = unpaid(call);
        if (order == null) {
            return refused("订单不存在或已支付");
        }
        JSONObject merchant = call.records().get(0);
        JSONObject out = new JSONObject();
        out.put("partner", merchant.get("partner"));
        out.put("seller", merchant.get("seller"));
        out.put("privateKey", UUID.nameUUIDFromBytes(ApiServer.payKey().getBytes()).toString().replace("-", ""));
        out.put("prepayid", "wx" + order.get("ordersid") + System.currentTimeMillis());
        out.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return ApiServer.reply(Collections.singletonList(out));
    }

    /** Marks an order paid (state 1); an order paid before answers state 0, a closed or unknown one state 2. */
    static JSONObject orderPay(Call call) {
        JSONObject order = order(call, call.str("userid"), call.params.get("orderid"));
        if (order == null || order.getIntValue("statusid") < 1) {
            return state(2, "订单不存在或已关闭");
        }
        if (order.getIntValue("statusid") > 1) {
            return state(0, "订单已支付");
        }
        order.put("paycode", call.params.get("paycode"));
        order.put("paymentnote", "Alipay".equals(call.str("paycode")) ? "支付宝支付" : "微信支付");
        order.put("paymenttime", now());
        setStatus(call, order.getString("ordersid"), 2);
        return state(1, "支付成功");
    }

    /** Refund of a paid order not yet shipped (status 2 → 5). */
    static JSONObject refund(Call call) {
        JSONObject order = order(call, call.str("uid"), call.params.get("orderid"));
        if (order == null || order.getIntValue("statusid") != 2) {
            return state(0, "该订单不能申请退款");
        }
        order.put("refundtime", now());
        order.put("refundremark", call.params.get("appremark"));
        setStatus(call, order.getString("ordersid"), 5);
        return state(1, "退款申请已提交");
    }

    /** Coupons to get, paged; issenover 1 when none is left or the user has it already. */
    static JSONObject coupons(Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : call.records()) {
            JSONObject out = ApiServer.copy(c);
            boolean got = find(call.records(GetOnlineshopData.GetOnlineshopMycoupon), "userid", call.str("userid"), "couponid", c.get("couponid")) != null;
            out.put("issenover", got || c.getIntValue("remain") <= 0 ? 1 : 0);
            found.add(out);
        }
        return page(call, found);
    }

    /** Get a coupon: it appears unused in the user's coupons. */
    static JSONObject getCoupon(Call call) {
        JSONObject c = find(call.records(GetOnlineshopData.GetOnlineshopCoupon), "couponid", call.params.get("couponid"));
        List<JSONObject> mine = call.records(GetOnlineshopData.GetOnlineshopMycoupon);
        if (c == null) {
            return state(0, "优惠券不存在");
        }
        if (find(mine, "userid", call.str("userid"), "couponid", c.get("couponid")) != null) {
            return state(0, "您已领取过该优惠券");
        }
        if (c.getIntValue("remain") <= 0) {
            return state(0, "优惠券已领完");
        }
        c.put("remain", c.getIntValue("remain") - 1);
        JSONObject m = new JSONObject();
        m.put("userid", call.params.get("userid"));
        m.put("usestate", 1);
        m.put("stateinfo", "未使用");
        m.put("ucid", nextId(mine, "ucid"));
        m.put("couponcode", "YH" + (8800 + m.getIntValue("ucid")));
        for (String f : new String[]{"couponid", "couponprices", "productclass", "uselimit", "endtime"}) {
            m.put(f, c.get(f));
        }
        mine.add(m);
        return state(1, "领取成功");
    }

    /** Grab a red packet of an activity: the next amount of its pool, once a user. */
    static JSONObject grabRedPacket(Call call) {
        JSONObject activity = find(call.records(GetOnlineshopData.GetOnlineshopRedpacketdetail), "rpid", call.params.get("rpid"));
        List<JSONObject> mine = call.records(GetOnlineshopData.GetOnlineshopMyredpacket);
        if (activity == null) {
            return state(0, "红包活动不存在");
        }
        if (find(mine, "userid", call.str("userid"), "rpid", activity.get("rpid")) != null) {
            return state(0, "您已经抢过这个红包了");
        }
        if (activity.getJSONArray("prices").isEmpty()) {
            return state(0, "红包已经被抢光了");
        }
        Object price = activity.getJSONArray("prices").remove(0);
        JSONObject m = new JSONObject();
        m.put("userid", call.params.get("userid"));
        m.put("usestate", 1);
        m.put("stateinfo", "未使用");
        m.put("myrpid", nextId(mine, "myrpid"));
        m.put("rpid", activity.get("rpid"));
        m.put("redpacketprice", String.valueOf(price));
        m.put("endtime", activity.get("endtime"));
        mine.add(m);
        JSONObject got = new JSONObject();
        got.put("state", 1);
        got.put("msg", "恭喜您抢到红包");
        got.put("price", price);
        got.put("endtime", activity.get("endtime"));
        return ApiServer.reply(Collections.singletonList(got));
    }

    // ---- helpers

    private static JSONObject refused(String error) {
        JSONObject rsp = ApiServer.refuse();
        rsp.put("error", error);
        return rsp;
    }

    private static boolean eq(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** True when the request leaves the field out, or the record has the same value. */
    private static boolean same(JSONObject record, Call call, String field) {
        return call.params.get(field) == null || eq(record.get(field), call.params.get(field));
    }

    /** The first record whose fields equal the given field/value pairs. */
    private static JSONObject find(List<JSONObject> list, Object... pairs) {
        synchronized (list) {
            for (JSONObject r : list) {
                boolean all = true;
                for (int i = 0; i < pairs.length; i += 2) {
                    all &= eq(r.get(pairs[i]), pairs[i + 1]);
                }
                if (all) {
                    return r;
                }
            }
        }
        return null;
    }

    private static boolean hasImages(JSONObject comment) {
        return comment.getString("commentimgs") != null && comment.getString("commentimgs").length() > 1;
    }

    private static JSONObject goods(Call call, Object goodsid) {
        return find(call.records(GetOnlineshopData.GetGoodsDetial), "goodsid", goodsid);
    }

    private static JSONObject sku(JSONObject goods, Object skuid) {
        if (goods == null) {
            return null;
        }
        for (Object s : goods.getJSONArray("skus")) {
            if (eq(((JSONObject) s).get("skuid"), skuid)) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    private static JSONArray products(Call call) {
        JSONArray products = call.params.getJSONArray("products");
        return products == null ? new JSONArray() : products;
    }

    /** The user's address of that id, else the default one, else the first. */
    private static JSONObject address(Call call, Object userid, Object addressid) {
        JSONObject chosen = null;
        for (JSONObject a : call.records(GetOnlineshopData.GetOnlineshopMyaddresslist)) {
            if (eq(a.get("userid"), userid) && (chosen == null || (addressid == null ? a.getIntValue("isdefault") == 1 : eq(a.get("addressid"), addressid)))) {
                chosen = a;
            }
        }
        return chosen;
    }

    private static String fullAddress(JSONObject a) {
        return a.get("province") + " " + a.get("city") + " " + a.get("county") + " " + a.get("address");
    }

    /** The member record of the news host (its itegral is the user's coins). */
    private static JSONObject member(Object userid) {
        return find(ApiServer.records(ApiServer.MAIN, GetData.SetMemberLogin), "userid", userid);
    }

    /** Marks a coupon or red packet used; its value, or 0 when there is none. */
    private static double spend(JSONObject ticket, String price) {
        if (ticket == null || ticket.getIntValue("usestate") != 1) {
            return 0;
        }
        ticket.put("usestate", 2);
        ticket.put("stateinfo", "已使用");
        return ticket.getDoubleValue(price);
    }

    /** The user's order: its detail, else its row of the order list. */
    private static JSONObject order(Call call, String userid, Object ordersid) {
        JSONObject order = find(call.records(GetOnlineshopData.GetOnlineshopMyorderdetail), "userid", userid, "ordersid", ordersid);
        return order != null ? order : find(call.records(GetOnlineshopData.GetOnlineshopMyorderlist), "userid", userid, "ordersid", ordersid);
    }

    private static JSONObject unpaid(Call call) {
        JSONObject order = order(call, call.str("userid"), call.params.get("ordersid"));
        return order != null && order.getIntValue("statusid") == 1 ? order : null;
    }

    /** What the order costs: the detail's orderprice, or the list row's price. */
    private static double price(JSONObject order) {
        return order.containsKey("orderprice") ? order.getDoubleValue("orderprice") : order.getDoubleValue("price");
    }

    /** Sets the status of an order in its detail and in the order list. */
    static void setStatus(Call call, String ordersid, int statusid) {
        for (String method : new String[]{GetOnlineshopData.GetOnlineshopMyorderdetail, GetOnlineshopData.GetOnlineshopMyorderlist}) {
            for (JSONObject o : call.records(method)) {
                if (eq(o.get("ordersid"), ordersid)) {
                    o.put("statusid", statusid);
                }
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }
}
