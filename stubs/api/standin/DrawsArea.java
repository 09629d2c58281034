// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.find;
import static standin.ApiServer.nextId;
import static standin.ApiServer.snapshot;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the lucky draws (draws.json). A draw (get.draw.detail) gives each user totalCount
 * shakes; a shake (get.draw.lucky, logged in its own records) wins with the draw's winrate while an award of
 * it is left. A win joins get.draw.userlist (the user's prizes), the draw's winners and the prize details.
 */
public final class DrawsArea {

    private static final Random RANDOM = new Random();

    private DrawsArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.GetDrawLuck, DrawsArea::lucky);
        ApiServer.on(ApiServer.MAIN, GetData.GetDrawWinner, DrawsArea::winners);
        ApiServer.on(ApiServer.MAIN, GetData.GetDrawAwarddetail, DrawsArea::prize);
    }

    /** One shake: -6 no chance left, -7 already won, -9 not won (recode: chances left), 1 a win; 0 draw not running. */
    static JSONObject lucky(Call call) {
        JSONObject draw = find(call.records(GetData.GetDrawDetail), "drawid", call.str("drawid"));
        if (draw == null || draw.getIntValue("state") != 1) {
            return state(0, draw == null ? "活动不存在" : draw.getIntValue("state") == 0 ? "活动还未开始" : "活动已结束");
        }
        String uid = call.str("userid");
        for (JSONObject win : snapshot(call.records(GetData.GetDrawUserlist))) {
            if (win.getString("drawid").equals(call.str("drawid")) && win.getString("uid").equals(uid)) {
                return state(-7, "您已经中过奖了");
            }
        }
        int used = 0;
        for (JSONObject shake : snapshot(call.records())) {
            if (shake.getString("drawid").equals(call.str("drawid")) && shake.getString("userid").equals(uid)) {
                used++;
            }
        }
        if (used >= draw.getIntValue("totalCount")) {
            return state(-6, "摇奖机会已用尽");
        }
        JSONObject shake = new JSONObject();
        shake.put("drawid", call.str("drawid"));
        shake.put("userid", uid);
        call.records().add(shake);
        int left = draw.getIntValue("totalCount") - used - 1;
        JSONObject award = null;
        if (RANDOM.nextDouble() < draw.getDoubleValue("winrate")) {
            for (Object o : draw.getJSONArray("AwardInfo")) {
                if (award == null && ((JSONObject) o).getIntValue("quantity") > 0) {
                    award = (JSONObject) o;
                }
            }
        }
        if (award == null) {
            JSONObject out = state(-9, "没有摇中");
            out.getJSONArray("data").getJSONObject(0).put("recode", left);
            return out;
        }
        award.put("quantity", String.valueOf(award.getIntValue("quantity") - 1));
        JSONObject member = find(call.records(GetData.SetMemberLogin), "userid", uid);
        JSONObject shop = find(call.records(GetData.GetDrawShopdetail), "MerchantID", draw.getString("MerchantID"));
        List<JSONObject> wins = call.records(GetData.GetDrawUserlist);
        int id = nextId(wins, "winnerid");
        Calendar valid = Calendar.getInstance();
        valid.add(Calendar.DAY_OF_MONTH, 30);
        JSONObject win = new JSONObject(new LinkedHashMap<>());
        win.put("winnerid", id);
        win.put("drawid", draw.getIntValue("drawid"));
        win.put("uid", Integer.parseInt(uid));
        win.put("username", member == null ? "" : member.getString("Locke"));
        win.put("Photo", member == null ? "" : member.getString("portrait"));
        win.put("level", award.getIntValue("grade"));
        win.put("goodsname", award.getString("awardName"));
        win.put("winnernumber", String.format("DW%d%06d", draw.getIntValue("drawid"), id));
        win.put("winningtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        win.put("validperiod", new SimpleDateFormat("yyyy-MM-dd").format(valid.getTime()));
        win.put("getaddress", shop == null ? "" : shop.getString("address"));
        win.put("winissue", 0);
        win.put("isexpire", 1);
        wins.add(0, win);
        JSONObject out = state(1, "恭喜中奖");
        JSONObject result = out.getJSONArray("data").getJSONObject(0);
        result.put("awardname", award.getString("awardName"));
        result.put("level", award.getIntValue("grade"));
        result.put("number", String.valueOf(id));
        result.put("recode", left);
        return out;
    }

    /** A draw's winners under its merchant's name. */
    static JSONObject winners(Call call) {
        JSONObject draw = find(call.records(GetData.GetDrawDetail), "drawid", call.str("DrawId"));
        if (draw == null) {
            return ApiServer.reply(Collections.emptyList());
        }
        JSONArray awardlist = new JSONArray();
        for (JSONObject win : snapshot(call.records(GetData.GetDrawUserlist))) {
            if (win.getString("drawid").equals(call.str("DrawId"))) {
                JSONObject w = new JSONObject(new LinkedHashMap<>());
                w.put("Photo", win.getString("Photo"));
                w.put("username", win.getString("username"));
                w.put("winnertype", win.getString("goodsname"));
                w.put("winnernumber", win.getString("winnernumber"));
                w.put("winningtime", win.getString("winningtime"));
                awardlist.add(w);
            }
        }
        JSONObject shop = find(call.records(GetData.GetDrawShopdetail), "MerchantID", draw.getString("MerchantID"));
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("MerchantName", shop == null ? "" : shop.getString("name"));
        out.put("awardlist", awardlist);
        return ApiServer.reply(Collections.singletonList(out), awardlist.size());
    }

    /** One prize (awardid is its winnerid) with where and how to claim it. */
    static JSONObject prize(Call call) {
        JSONObject win = find(call.records(GetData.GetDrawUserlist), "winnerid", call.str("awardid"));
        if (win == null) {
            return ApiServer.reply(Collections.emptyList());
        }
        JSONObject draw = find(call.records(GetData.GetDrawDetail), "drawid", win.getString("drawid"));
        JSONObject shop = draw == null ? null : find(call.records(GetData.GetDrawShopdetail), "MerchantID", draw.getString("MerchantID"));
        String name = shop == null ? "" : shop.getString("name");
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("merchantName", name);
        out.put("goodsname", win.getString("goodsname"));
        out.put("validperiod", win.getString("validperiod"));
        out.put("winnernumber", win.getString("winnernumber"));
        out.put("QRCodeUrl", GetData.picForUrl + "upload/qr" + win.getString("winnernumber") + ".png");
        out.put("getaddress", win.getString("getaddress"));
        out.put("goodsdesc", "凭消费码到" + name + "领取");
        return ApiServer.reply(Collections.singletonList(out));
    }
}
