// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.page;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import hnzx.pydaily.network.GetOnlineshopData;

/**
 * Part of the API stand-in: the shop host's methods of the user centre (mallorders.json): redeeming a coupon code,
 * the member's shop orders by state and their actions, and deleting a goods favourite.
 */
public final class MallordersArea {

    private MallordersArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopMycoupon, MallordersArea::redeemCoupon);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopMyorderlist, MallordersArea::orders);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopOrdercancel, call -> change(call, call.str("userid"), 1, -1, "订单已取消"));
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopConfirmorder, call -> change(call, call.str("userid"), 3, 4, "已确认收货"));
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopOrderdelete, MallordersArea::deleteOrder);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.SetOnlineshopMycollection, MallordersArea::deleteCollection);
    }

    /** A coupon code (the records of set.onlineshop.mycoupon) becomes an unused coupon of the member, once. */
    static JSONObject redeemCoupon(Call call) {
        String code = call.str("couponcode");
        List<JSONObject> mine = call.records(GetOnlineshopData.GetOnlineshopMycoupon);
        for (JSONObject coupon : mine) {
            if (coupon.getString("userid").equals(call.str("userid")) && coupon.getString("couponcode").equals(code)) {
                return state(0, "您已兑换过该优惠券");
            }
        }
        for (JSONObject offer : call.records()) {
            if (offer.getString("couponcode").equals(code)) {
                JSONObject coupon = ApiServer.copy(offer);
                coupon.put("userid", call.params.getIntValue("userid"));
                coupon.put("usestate", 1);
                coupon.put("stateinfo", "未使用");
                mine.add(coupon);
                return state(1, "兑换成功");
            }
        }
        return state(0, "优惠码无效");
    }

    /** The member's orders of a state (orderstate 0: all; else the statusid), paged. */
    static JSONObject orders(Call call) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (call.records()) {
            for (JSONObject order : call.records()) {
                if (order.getString("userid").equals(call.str("userid"))
                        && ("0".equals(call.str("orderstate")) || order.getString("statusid").equals(call.str("orderstate")))) {
                    found.add(ApiServer.copy(order));
                }
            }
        }
        return page(call, found);
    }

    /** Moves the member's order from one state to the next (cancel, confirm receipt, refund). */
    static JSONObject change(Call call, String userid, int from, int to, String done) {
        JSONObject order = order(call, userid);
        if (order == null || order.getIntValue("statusid") != from) {
            return state(0, "订单状态已变化，请刷新");
        }
        MallArea.setStatus(call, order.getString("ordersid"), to);
        return state(1, done);
    }

    /** A closed or finished order leaves the member's list. */
    static JSONObject deleteOrder(Call call) {
        JSONObject order = order(call, call.str("userid"));
        if (order == null || (order.getIntValue("statusid") != 4 && order.getIntValue("statusid") != -1)) {
            return state(0, "该订单不能删除");
        }
        call.records(GetOnlineshopData.GetOnlineshopMyorderlist).remove(order);
        return state(1, "订单已删除");
    }

    static JSONObject deleteCollection(Call call) {
        boolean removed = call.records(GetOnlineshopData.GetOnlineshopMycollection).removeIf(c -> c.getString("userid").equals(call.str("userid"))
                && c.getString("collectid").equals(call.str("collectid")));
        return removed ? state(1, "已取消收藏") : state(0, "收藏不存在");
    }

    private static JSONObject order(Call call, String userid) {
        for (JSONObject order : call.records(GetOnlineshopData.GetOnlineshopMyorderlist)) {
            if (order.getString("userid").equals(userid) && order.getString("ordersid").equals(call.str("orderid"))) {
                return order;
            }
        }
        return null;
    }
}
