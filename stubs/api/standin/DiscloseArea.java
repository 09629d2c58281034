// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.find;
import static standin.ApiServer.nextId;
import static standin.ApiServer.page;
import static standin.ApiServer.snapshot;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: tip-offs (disclose.json). A tip-off is a record of get.source.list (the list row,
 * newest first) and one of get.source.detial (its page); the answers of the offices that took it up are the
 * records of get.source.fellows, readers' replies those of get.source.reply (newest first). The hot search
 * keys, the tip-off note and agreement are plain records.
 */
public final class DiscloseArea {

    private DiscloseArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.GetSourceList, DiscloseArea::list);
        ApiServer.on(ApiServer.MAIN, GetData.SetSourceAdd, DiscloseArea::add);
        ApiServer.on(ApiServer.MAIN, GetData.SetSourceReply, DiscloseArea::reply);
    }

    /** The tip-offs of a source type whose title or text holds the search key, paged. */
    static JSONObject list(Call call) {
        String key = call.str("searchkey");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : snapshot(call.records())) {
            if ((call.str("sourcetype") == null || call.str("sourcetype").equals(s.getString("sourcetype")))
                    && (key == null || s.getString("title").contains(key) || s.getString("details").contains(key))) {
                found.add(ApiServer.copy(s));
            }
        }
        return page(call, found);
    }

    /** A member's new tip-off (provideway 1) on top of the list, with its pictures, waiting to be taken up. */
    static JSONObject add(Call call) {
        if (find(call.records(GetData.SetMemberLogin), "userid", call.str("userid")) == null) {
            return state(0, "请先登录");
        }
        List<JSONObject> list = call.records(GetData.GetSourceList);
        int id = nextId(list, "sourceid");
        List<String> images = new ArrayList<>();
        StringBuilder details = new StringBuilder("<p>").append(call.str("details")).append("</p>");
        for (String p : (call.str("images") == null ? "" : call.str("images")).split(",")) {
            if (!p.isEmpty()) {
                images.add(GetData.picForUrl + p);
                details.append("<img src=\"").append(GetData.picForUrl).append(p).append("\"/>");
            }
        }
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("sourceid", id);
        row.put("sourcetype", 3);
        row.put("title", call.str("title"));
        row.put("image", String.join(",", images));
        row.put("details", call.str("details"));
        list.add(0, row);
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("sourceid", id);
        page.put("title", call.str("title"));
        page.put("plnum", "0");
        page.put("details", details.toString());
        page.put("addtime", now());
        page.put("provideWay", "待受理");
        call.records(GetData.GetSourceDetial).add(0, page);
        return state(1, "报料成功，请等待审核");
    }

    /** A member's reply to a tip-off, on top of its replies; the tip-off's reply count goes up. */
    static JSONObject reply(Call call) {
        JSONObject user = find(call.records(GetData.SetMemberLogin), "userid", call.str("userid"));
        JSONObject page = find(call.records(GetData.GetSourceDetial), "sourceid", call.str("sourceid"));
        if (user == null || page == null) {
            return state(0, user == null ? "请先登录" : "报料不存在");
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("sourceid", page.get("sourceid"));
        r.put("portrait", user.getString("portrait"));
        r.put("replyusername", user.getString("Locke"));
        r.put("replytime", now());
        r.put("replycontent", call.str("comment"));
        call.records(GetData.GetSourceReply).add(0, r);
        page.put("plnum", String.valueOf(page.getIntValue("plnum") + 1));
        return state(1, "评论成功");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
