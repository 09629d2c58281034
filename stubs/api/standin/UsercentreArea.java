// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.page;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the user centre's methods of the news host that change or compute records
 * (usercentre.json): daily sign-in and its calendar, coin exchange orders, wallet withdrawal, the
 * merchant's coupon check, deleting a news favourite and the news search.
 */
public final class UsercentreArea {

    private UsercentreArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.SetMemberSignin, UsercentreArea::signIn);
        ApiServer.on(ApiServer.MAIN, GetData.GetMerberSignlog, UsercentreArea::signlog);
        ApiServer.on(ApiServer.MAIN, GetData.SetOrderCreate, UsercentreArea::createOrder);
        ApiServer.on(ApiServer.MAIN, GetData.UpdateMemberBalance, UsercentreArea::withdraw);
        ApiServer.on(ApiServer.MAIN, GetData.SetConponcheck, UsercentreArea::checkCoupon);
        ApiServer.on(ApiServer.MAIN, GetData.UpdateMemberCollection, UsercentreArea::deleteCollection);
        ApiServer.on(ApiServer.MAIN, GetData.GetNewsList, UsercentreArea::newsList);
        ApiServer.on(ApiServer.MAIN, GetData.GetGoodsList, UsercentreArea::goodsList);
    }

    /** Daily sign-in: once a day; the reward is the "每日签到" rule's coins, added to the home gold of a home member. */
    static JSONObject signIn(Call call) {
        String uid = call.str("UserID");
        String today = LocalDate.now().toString();
        for (JSONObject signed : call.records()) {
            if (signed.getString("userid").equals(uid) && signed.getString("date").equals(today)) {
                return state(0, "您今天已经签到过了");
            }
        }
        JSONObject member = member(call, uid);
        if (member == null) {
            return state(0, "用户不存在");
        }
        int reward = 0;
        for (JSONObject rule : call.records(GetData.GetMemberIntegralrole)) {
            if ("每日签到".equals(rule.getString("title"))) {
                reward = rule.getIntValue("integral");
            }
        }
        String purse = member.getIntValue("isMemberOfHomeAccount") == 1 ? "HomeGold" : "priceNum";
        member.put(purse, member.getIntValue(purse) + reward);
        JSONObject signed = new JSONObject();
        signed.put("userid", uid);
        signed.put("date", today);
        call.records().add(signed);
        JSONObject out = state(1, "签到成功");
        out.getJSONArray("data").getJSONObject(0).put("SignInScore", String.valueOf(reward));
        return out;
    }

    /** The sign-in calendar of this month: every day with its weekday (Monday 1 .. Sunday 7), today and signed marks. */
    static JSONObject signlog(Call call) {
        LocalDate today = LocalDate.now();
        List<String> signedDays = new ArrayList<>();
        for (JSONObject signed : call.records(GetData.SetMemberSignin)) {
            if (signed.getString("userid").equals(call.str("userid"))) {
                signedDays.add(signed.getString("date"));
            }
        }
        JSONArray days = new JSONArray();
        for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1)) {
            JSONObject cell = new JSONObject();
            cell.put("mouthday", day.getDayOfMonth());
            cell.put("dayweek", day.getDayOfWeek().getValue());
            cell.put("istaday", day.equals(today) ? 1 : 0);
            cell.put("issign", signedDays.contains(day.toString()) ? 1 : 0);
            days.add(cell);
        }
        JSONObject log = new JSONObject();
        log.put("daylist", days);
        log.put("dayandyear", today.getYear() + "年" + today.getMonthValue() + "月");
        return ApiServer.reply(Collections.singletonList(log));
    }

    /**
     * An order of goods (products: [{productid, quetity}] in single quotes). Coin goods (ordertype 4, or 7 for the
     * family's home gold) are paid with the member's coins at once; other goods await payment of their price.
     * The order joins get.order.list.
     */
    static JSONObject createOrder(Call call) {
        JSONObject member = member(call, call.str("userid"));
        int ordertype = Integer.parseInt(call.str("ordertype"));
        boolean coins = ordertype == 4 || ordertype == 7;
        double amount = 0;
        JSONArray items = new JSONArray();
        for (Object o : JSON.parseArray(call.str("products"))) {
            JSONObject product = (JSONObject) o;
            JSONObject goods = null;
            for (JSONObject g : call.records(GetData.GetGoodsDetial)) {
                if (g.getString("goodsid").equals(product.getString("productid"))) {
                    goods = g;
                }
            }
            if (goods == null) {
                return state(0, "商品不存在");
            }
            int count = product.getIntValue("quetity");
            double price = coins ? goods.getIntValue("Integral") : goods.getDoubleValue("salePirce");
            amount += price * count;
            JSONObject item = new JSONObject();
            item.put("ProductID", goods.getIntValue("goodsid"));
            item.put("ProductName", goods.getString("goodsname"));
            item.put("ProductPic", goods.getString("indexpic"));
            item.put("BuyCount", String.valueOf(count));
            item.put("actualprice", new DecimalFormat("0.##").format(price));
            items.add(item);
        }
        String total = new DecimalFormat("0.##").format(amount);
        if (coins) {
            String purse = ordertype == 4 ? "priceNum" : "HomeGold";
            if (member == null || member.getIntValue(purse) < amount) {
                return state(0, "您的金币不足");
            }
            member.put(purse, member.getIntValue(purse) - (int) amount);
        }
        List<JSONObject> orders = call.records(GetData.GetOrderList);
        JSONObject order = new JSONObject();
        order.put("orderid", "CO" + (1000 + orders.size() + 1));
        order.put("userid", Integer.parseInt(call.str("userid")));
        order.put("ordertype", ordertype);
        order.put("orderamount", total);
        order.put("freight", "0");
        order.put("orderstate", coins ? 5 : 0);
        order.put("mshopid", call.params.getIntValue("merchantid"));
        order.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("orderItem", items);
        orders.add(0, order);
        JSONObject out = state(1, "下单成功");
        JSONObject created = out.getJSONArray("data").getJSONObject(0);
        created.put("orderid", order.getString("orderid"));
        created.put("orderamount", total);
        created.put("orderfreight", "0");
        return out;
    }

    /** Withdrawal: the amount leaves the balance and shows in the trade records. */
    static JSONObject withdraw(Call call) {
        double amount;
        try {
            amount = Double.parseDouble(call.str("account"));
        } catch (RuntimeException e) {
            return state(0, "提现金额有误");
        }
        for (JSONObject balance : call.records(GetData.GetMerberBalance)) {
            if (balance.getString("userid").equals(call.str("userid"))) {
                double left = balance.getDoubleValue("account") - amount;
                if (amount <= 0 || left < 0) {
                    return state(0, "余额不足");
                }
                balance.put("account", new DecimalFormat("0.00").format(left));
                JSONObject member = member(call, call.str("userid"));
                JSONObject trade = new JSONObject();
                trade.put("userid", balance.get("userid"));
                trade.put("portrait", member == null ? "" : member.getString("portrait"));
                trade.put("Locke", member == null ? "" : member.getString("Locke"));
                trade.put("source", "申请提现");
                trade.put("pagetitle", "");
                trade.put("reward", "-" + new DecimalFormat("0.00").format(amount));
                trade.put("dt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                call.records(GetData.GetMemberTradrecords).add(0, trade);
                return state(1, "提现申请已提交，客服将尽快与您联系");
            }
        }
        return state(0, "余额不足");
    }

    /** The merchant's check of a consumer coupon: a coupon of this merchant is used once. */
    static JSONObject checkCoupon(Call call) {
        for (JSONObject coupon : call.records()) {
            if (coupon.getString("sn").equals(call.str("sn")) && coupon.getString("merchantid").equals(call.str("merchantid"))) {
                if (coupon.getIntValue("used") == 1) {
                    return state(0, "该消费券已使用");
                }
                coupon.put("used", 1);
                return state(1, "验证成功");
            }
        }
        return state(0, "无效的SN码");
    }

    /** Deletes a member's favourite (connecttype and connectid). */
    static JSONObject deleteCollection(Call call) {
        boolean removed = call.records(GetData.GetMembercollection).removeIf(c -> c.getString("userid").equals(call.str("userid"))
                && c.getString("connectid").equals(call.str("connectid"))
                && c.getString("connecttype").equals(call.str("connecttype")));
        return removed ? state(1, "已取消收藏") : state(0, "收藏不存在");
    }

    /** News list: with a searchkey, the news whose title holds it (and match the other fields); else the plain get. */
    static JSONObject newsList(Call call) {
        String key = call.str("searchkey");
        if (key == null || key.isEmpty()) {
            return ApiServer.select(call);
        }
        JSONObject others = new JSONObject(call.params);
        others.remove("searchkey");
        List<JSONObject> found = new ArrayList<>();
        synchronized (call.records()) {
            for (JSONObject news : call.records()) {
                if (String.valueOf(news.get("tlilte")).contains(key) && ApiServer.matches(news, others)) {
                    found.add(ApiServer.copy(news));
                }
            }
        }
        return page(call, found);
    }

    /** Goods list: goods of a type (the coin goods: goodtype 4, the family's 7) are listed under their type only. */
    static JSONObject goodsList(Call call) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (call.records()) {
            for (JSONObject goods : call.records()) {
                if (String.valueOf(goods.get("goodtype")).equals(String.valueOf(call.params.get("goodtype"))) && ApiServer.matches(goods, call.params)) {
                    found.add(ApiServer.copy(goods));
                }
            }
        }
        return page(call, found);
    }

    /** The live member record (set.member.login) of a user id, or null. */
    static JSONObject member(Call call, String userid) {
        return ApiServer.find(call.records(GetData.SetMemberLogin), "userid", userid);
    }
}
