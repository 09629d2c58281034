// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.find;
import static standin.ApiServer.nextId;
import static standin.ApiServer.snapshot;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the live rooms (live.json). A room is its get.live.detial record; its hosts (mgrole 1)
 * and guests (mgrole 2) are the records of get.live.mastersguestlist and may speak; speeches (type 2) and
 * comments (type 1) are the records of get.live.speak, newest first, each quoting in nextreply the message it
 * answers (a comment also holds the host's answer there); a member's flowers in a room are the records of
 * get.live.flowers. Each new speech or comment is pushed to the room's clients by the LiveSocketServer, which
 * register starts.
 */
public final class LiveArea {

    private LiveArea() {
    }

    public static void register() throws IOException {
        LiveSocketServer.start();
        ApiServer.on(ApiServer.MAIN, GetData.GetLiveDetial, LiveArea::room);
        ApiServer.on(ApiServer.MAIN, GetData.GetLiveSpeak, LiveArea::speeches);
        ApiServer.on(ApiServer.MAIN, GetData.SetLiveSpeak, call -> speak(call, 1));
        ApiServer.on(ApiServer.MAIN, GetData.SetLiveMasterspeak, call -> speak(call, 2));
        ApiServer.on(ApiServer.MAIN, GetData.SetLiveDelspeak, LiveArea::delete);
        ApiServer.on(ApiServer.MAIN, GetData.SetLiveSspeaktop, LiveArea::pin);
        ApiServer.on(ApiServer.MAIN, GetData.GetLiveFlowers, LiveArea::earnFlower);
        ApiServer.on(ApiServer.MAIN, GetData.SetLiveFlowers, LiveArea::giveFlower);
    }

    /** A room as the member sees it: whether they may speak and how many flowers they hold. */
    static JSONObject room(Call call) {
        JSONObject room = find(call.records(), "liveid", call.str("liveid"));
        if (room == null) {
            return ApiServer.reply(Collections.emptyList());
        }
        JSONObject out = ApiServer.copy(room);
        out.put("iscanspeak", role(call, call.str("userid")) > 0 ? 1 : 0);
        JSONObject flowers = flowers(call, false);
        out.put("flowers", flowers == null ? 0 : flowers.getIntValue("flowers"));
        return ApiServer.reply(Collections.singletonList(out));
    }

    /**
     * Speeches (type 2) or comments (type 1) of a room, newest first: older than lastspeaktime, or newer than it
     * when orderby is 1 (the danmaku); pageSize 0 gives them all.
     */
    static JSONObject speeches(Call call) {
        String last = call.str("lastspeaktime");
        boolean newer = "1".equals(call.str("orderby"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : snapshot(call.records())) {
            if (s.getString("liveid").equals(call.str("liveid")) && s.getString("type").equals(call.str("type"))
                    && (last == null || last.isEmpty() || (newer ? s.getString("speaktime").compareTo(last) > 0
                    : s.getString("speaktime").compareTo(last) < 0))) {
                found.add(ApiServer.copy(s));
            }
        }
        found.sort((a, b) -> b.getString("speaktime").equals(a.getString("speaktime"))
                ? b.getIntValue("speakid") - a.getIntValue("speakid") : b.getString("speaktime").compareTo(a.getString("speaktime")));
        int size = call.params.getIntValue("pageSize");
        return ApiServer.reply(size > 0 && found.size() > size ? new ArrayList<>(found.subList(0, size)) : found);
    }

    /**
     * A comment (type 1, any member) or a host's or guest's speech (type 2, with text, pictures, voice or video);
     * with a headid it quotes that message, and a speech answering a comment is shown under the comment too.
     */
    static JSONObject speak(Call call, int type) throws IOException {
        JSONObject user = find(call.records(GetData.SetMemberLogin), "userid", call.str("userid"));
        int role = role(call, call.str("userid"));
        if (user == null || (type == 2 && role == 0)) {
            return state(0, type == 2 ? "您没有发言权限" : "请先登录");
        }
        List<JSONObject> all = call.records(GetData.GetLiveSpeak);
        JSONObject s = new JSONObject(new LinkedHashMap<>());
        s.put("speakid", nextId(all, "speakid"));
        s.put("liveid", number(call.str("liveid")));
        s.put("type", type);
        s.put("usertype", String.valueOf(role > 0 ? role : 3));
        s.put("userid", call.str("userid"));
        s.put("username", user.getString("Locke"));
        s.put("portrait", user.getString("portrait"));
        s.put("speaktime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        s.put("livespeak", call.str("content") == null ? "" : call.str("content"));
        s.put("istop", 0);
        s.put("image", urls(call.str("images")));
        s.put("video", urls(call.str("video")));
        s.put("voice", urls(call.str("audio")));
        s.put("audio", call.str("audio") == null ? "" : call.str("audio"));
        s.put("audiolength", call.str("audiolength") == null ? "" : call.str("audiolength"));
        s.put("speakvideoimg", call.str("videoimg") == null ? "" : full(call.str("videoimg")));
        s.put("nextreply", new JSONArray());
        JSONObject head = find(all, "speakid", call.str("headid"));
        if (head != null) {
            s.getJSONArray("nextreply").add(quote(head));
            if (type == 2 && head.getIntValue("type") == 1) {
                head.getJSONArray("nextreply").add(0, quote(s));
            }
        }
        all.add(0, s);
        LiveSocketServer.push(call.str("liveid"), type == 2 ? 1 : 3);
        return state(1, type == 2 ? "发布成功" : "评论成功");
    }

    /** Deletes a message: its author, or a host or guest of the room. */
    static JSONObject delete(Call call) {
        JSONObject s = find(call.records(GetData.GetLiveSpeak), "speakid", call.str("speakid"));
        if (s == null || !(s.getString("userid").equals(call.str("userid")) || role(call, call.str("userid")) > 0)) {
            return state(0, "无权删除");
        }
        call.records(GetData.GetLiveSpeak).remove(s);
        return state(1, "删除成功");
    }

    /** Pins a speech on top of the room's speeches. */
    static JSONObject pin(Call call) {
        for (JSONObject s : snapshot(call.records(GetData.GetLiveSpeak))) {
            if (s.getString("liveid").equals(call.str("liveid"))) {
                s.put("istop", s.getString("speakid").equals(call.str("speakid")) ? 1 : 0);
            }
        }
        return state(1, "置顶成功");
    }

    /** A flower for five minutes of watching. */
    static JSONObject earnFlower(Call call) {
        JSONObject f = flowers(call, true);
        f.put("flowers", f.getIntValue("flowers") + 1);
        return state(1, "获得一朵鲜花");
    }

    /** Gives one of the member's flowers to the room. */
    static JSONObject giveFlower(Call call) {
        JSONObject f = flowers(call, false);
        if (f == null || f.getIntValue("flowers") <= 0) {
            return state(0, "您还没有鲜花");
        }
        f.put("flowers", f.getIntValue("flowers") - 1);
        f.put("given", f.getIntValue("given") + 1);
        return state(1, "送花成功");
    }

    /** 1 for a host, 2 for a guest of the call's room, 0 for anyone else. */
    private static int role(Call call, String userid) {
        for (JSONObject m : snapshot(call.records(GetData.GetLiveMastersguestlist))) {
            if (m.getString("liveid").equals(call.str("liveid")) && m.getString("userid").equals(userid)) {
                return m.getIntValue("mgrole");
            }
        }
        return 0;
    }

    private static JSONObject flowers(Call call, boolean create) {
        for (JSONObject f : snapshot(call.records(GetData.GetLiveFlowers))) {
            if (f.getString("liveid").equals(call.str("liveid")) && f.getString("userid").equals(call.str("userid"))) {
                return f;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject f = new JSONObject(new LinkedHashMap<>());
        f.put("liveid", number(call.str("liveid")));
        f.put("userid", number(call.str("userid")));
        f.put("flowers", 0);
        f.put("given", 0);
        call.records(GetData.GetLiveFlowers).add(f);
        return f;
    }

    private static JSONObject quote(JSONObject s) {
        JSONObject q = ApiServer.copy(s);
        q.put("nextreply", new JSONArray());
        return q;
    }

    /** Comma-separated uploads as the lists of addresses the app reads ([[url], ...]). */
    private static JSONArray urls(String csv) {
        JSONArray out = new JSONArray();
        for (String p : (csv == null ? "" : csv).split(",")) {
            if (!p.trim().isEmpty()) {
                JSONArray one = new JSONArray();
                one.add(full(p.trim()));
                out.add(one);
            }
        }
        return out;
    }

    private static String full(String path) {
        return path.startsWith("http") ? path : GetData.picForUrl + path;
    }

    private static int number(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
