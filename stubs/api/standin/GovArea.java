// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.find;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the API stand-in: the government area's methods that need more than matching records (gov.json):
 * institutions with the user's subscriptions, subscribing, the subscribed list, comments, asking a question
 * and a governor's paged career or news.
 */
public final class GovArea {

    private static final String SUBSCRIPTIONS = "set.institutions.memberorder";

    private GovArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, "get.institutions.list", GovArea::institutions);
        ApiServer.on(ApiServer.MAIN, SUBSCRIPTIONS, call -> order(call, "institutionid"));
        ApiServer.on(ApiServer.MAIN, "set.media.userorder", call -> order(call, "mediaid"));
        ApiServer.on(ApiServer.MAIN, "get.institutions.subscribe", GovArea::subscribed);
        ApiServer.on(ApiServer.MAIN, "set.institutions.comment",
                call -> comment(call, "get.institutions.comment", "get.institutions.infodetail"));
        ApiServer.on(ApiServer.MAIN, "set.media.comment", call -> comment(call, "get.media.comment", "get.media.infodetail"));
        ApiServer.on(ApiServer.MAIN, "set.institutions.questionadd", GovArea::questionAdd);
        ApiServer.on(ApiServer.MAIN, "get.institutions.governordetail", GovArea::governorDetail);
    }

    /** Institutions of a class (cid 0: all), hot ones with ishot 1, paged; isorder tells whether the user subscribes. */
    static JSONObject institutions(Call call) {
        String userid = call.str("userid");
        JSONObject params = new JSONObject(call.params);
        if ("0".equals(call.str("cid"))) {
            params.remove("cid");
        }
        params.remove("userid");
        JSONObject rsp = ApiServer.select(new Call(call.space, call.method, params));
        for (Object o : rsp.getJSONArray("data")) {
            JSONObject institution = (JSONObject) o;
            institution.put("isorder", subscription(call, userid, institution.getString("id")) == null ? 0 : 1);
        }
        return rsp;
    }

    /** Subscribes (type 1) or unsubscribes (type 0) a user to an institution and counts it in its ordernum. */
    static JSONObject order(Call call, String idField) {
        String userid = call.str("userid");
        String id = call.str(idField);
        JSONObject institution = find(call.records("get.institutions.list"), "id", id);
        JSONObject held = subscription(call, userid, id);
        boolean subscribe = "1".equals(call.str("type"));
        if (institution == null || userid == null || subscribe == (held != null)) {
            return state(0, institution == null ? "机构不存在" : subscribe ? "已订阅" : "未订阅");
        }
        if (subscribe) {
            JSONObject s = new JSONObject();
            s.put("userid", Integer.valueOf(userid));
            s.put("institutionid", Integer.valueOf(id));
            call.records(SUBSCRIPTIONS).add(s);
        } else {
            call.records(SUBSCRIPTIONS).remove(held);
        }
        institution.put("ordernum", String.valueOf(Integer.parseInt(institution.getString("ordernum")) + (subscribe ? 1 : -1)));
        return state(1, subscribe ? "订阅成功" : "已取消订阅");
    }

    /** The institutions the user subscribes to, each with its information items. */
    static JSONObject subscribed(Call call) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : new ArrayList<>(call.records(SUBSCRIPTIONS))) {
            if (!s.getString("userid").equals(call.str("userid"))) {
                continue;
            }
            JSONObject institution = find(call.records("get.institutions.list"), "id", s.getString("institutionid"));
            JSONObject group = new JSONObject();
            group.put("id", institution.get("id"));
            group.put("name", institution.get("name"));
            group.put("icon", institution.get("icon"));
            group.put("subcount", institution.get("ordernum"));
            JSONArray information = new JSONArray();
            for (JSONObject info : call.records("get.institutions.infolist")) {
                if (info.getString("institutionid").equals(s.getString("institutionid"))) {
                    JSONObject item = new JSONObject();
                    item.put("infoid", info.get("infoid"));
                    item.put("infoname", info.get("title"));
                    item.put("indeximg", info.get("indeximg"));
                    item.put("times", info.get("releasetime"));
                    information.add(item);
                }
            }
            group.put("information", information);
            out.add(group);
        }
        return ApiServer.reply(out);
    }

    /**
     * Adds a comment at the top of its list and counts it on the article (infotype 2: the question). A signed-in
     * user's first comment on an item earns a gift of coins.
     */
    static JSONObject comment(Call call, String list, String detail) {
        String infoid = call.str("infoid");
        String infotype = call.str("infotype");
        String userid = call.str("userid");
        boolean first = userid != null;
        for (JSONObject c : call.records(list)) {
            if (userid != null && userid.equals(c.getString("userid")) && infoid.equals(c.getString("infoid"))
                    && infotype.equals(c.getString("infotype"))) {
                first = false;
            }
        }
        JSONObject c = new JSONObject();
        c.put("infoid", Integer.valueOf(infoid));
        c.put("infotype", Integer.valueOf(infotype));
        c.put("userid", userid == null ? 0 : Integer.valueOf(userid));
        c.put("username", call.str("username"));
        c.put("portrait", "");
        c.put("discusstime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.put("comment", call.str("comment"));
        c.put("support", "0");
        c.put("ishot", false);
        c.put("parentcomment", new JSONArray());
        call.records(list).add(0, c);
        if (infotype.equals("2")) {
            JSONObject question = find(call.records("get.institutions.questiondetail"), "questionid", infoid);
            if (question != null) {
                question.put("commentnum", String.valueOf(Integer.parseInt(question.getString("commentnum")) + 1));
            }
        } else {
            JSONObject article = find(call.records(detail), "infoid", infoid);
            if (article != null) {
                article.put("commentcount", article.getIntValue("commentcount") + 1);
            }
        }
        JSONObject out = new JSONObject();
        out.put("msg", "评论成功");
        if (first) {
            out.put("gift", "+2");
        }
        return ApiServer.reply(Collections.singletonList(out));
    }

    /** A new question: waits for review (ischecked 0) in the question list; its detail shows at once. */
    static JSONObject questionAdd(Call call) {
        int id = 1;
        for (JSONObject q : call.records("get.institutions.questiondetail")) {
            id = Math.max(id, q.getIntValue("questionid") + 1);
        }
        JSONObject field = find(call.records("get.institutions.fieldlist"), "fieldid", call.str("fieldid"));
        JSONObject kind = find(call.records("get.institutions.questionclass"), "cid", call.str("questclassid"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JSONObject item = new JSONObject();
        item.put("questionid", id);
        item.put("institutionid", Integer.valueOf(call.str("institutionid")));
        item.put("ischecked", 0);
        item.put("isrecommend", 0);
        item.put("title", call.str("title"));
        item.put("filedname", field == null ? "" : field.getString("classname"));
        item.put("classname", kind == null ? "" : kind.getString("classname"));
        item.put("releasetime", now);
        item.put("state", 0);
        item.put("stateinfo", "已提交");
        call.records("get.institutions.questionlist").add(0, item);
        JSONObject detail = new JSONObject();
        detail.put("questionid", id);
        detail.put("title", call.str("title"));
        detail.put("releasetime", now);
        detail.put("realname", call.str("username"));
        detail.put("userphone", call.str("userphone"));
        detail.put("state", 0);
        detail.put("stateinfo", "已提交");
        detail.put("filedname", item.get("filedname"));
        detail.put("questionclassname", item.get("classname"));
        detail.put("description", call.str("notes"));
        detail.put("images", call.str("images"));
        detail.put("audios", call.str("audios"));
        detail.put("commentnum", "0");
        detail.put("answerdata", new JSONArray());
        call.records("get.institutions.questiondetail").add(detail);
        return state(1, "提交成功，请等待审核");
    }

    /** A governor's career (option 0) or news (option 1): the matching entries, paged, as the infolist of one record. */
    static JSONObject governorDetail(Call call) {
        JSONObject rsp = ApiServer.select(call);
        JSONObject out = new JSONObject();
        out.put("infolist", rsp.getJSONArray("data"));
        return ApiServer.reply(Collections.singletonList(out), rsp.getIntValue("total"));
    }

    private static JSONObject subscription(Call call, String userid, String id) {
        synchronized (call.records(SUBSCRIPTIONS)) {
            for (JSONObject s : call.records(SUBSCRIPTIONS)) {
                if (String.valueOf(s.get("userid")).equals(userid) && String.valueOf(s.get("institutionid")).equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }
}
