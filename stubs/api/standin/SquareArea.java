// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.find;
import static standin.ApiServer.nextId;
import static standin.ApiServer.page;
import static standin.ApiServer.snapshot;
import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the square's show posts (square.json): the feed as each viewer sees it, topics,
 * praise, comments, publishing, pinning and deleting. Posts are the records of get.interact.list, praises those
 * of get.source.praiselist (one per user and post), comments those of get.interact.commentlistv1 (each with its
 * replies in parentcomment), members those of set.member.login. DynamicArea shows the same posts as dynamics.
 */
public final class SquareArea {

    private SquareArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.GetInteractList, SquareArea::posts);
        ApiServer.on(ApiServer.MAIN, GetData.GetInteractTopiclist, SquareArea::topics);
        ApiServer.on(ApiServer.MAIN, GetData.GetInteractTopicDetail, SquareArea::topic);
        ApiServer.on(ApiServer.MAIN, GetData.GetSourcePraiseList, SquareArea::praisers);
        ApiServer.on(ApiServer.MAIN, GetData.SetSourceSharePraise, SquareArea::praise);
        ApiServer.on(ApiServer.MAIN, GetData.SetInteractComment, SquareArea::comment);
        ApiServer.on(ApiServer.MAIN, GetData.SetInteractAdd, SquareArea::publish);
        ApiServer.on(ApiServer.MAIN, GetData.SetInteractDetial, SquareArea::pin);
        ApiServer.on(ApiServer.MAIN, GetData.SetInteractList, SquareArea::delete);
    }

    /** The feed: pinned posts first, filtered by topic and search key, with the viewer's praise mark. */
    static JSONObject posts(Call call) {
        String key = call.str("searchkey"), topic = call.str("topicid");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : snapshot(call.records())) {
            if ((key != null && !post.getString("details").contains(key)) || (topic != null && !hasTopic(post, topic))) {
                continue;
            }
            JSONObject out = ApiServer.copy(post);
            out.put("isparised", praised(call, post.getString("sourceid"), call.str("userid")) ? 1 : 0);
            found.add(out);
        }
        found.sort((a, b) -> b.getIntValue("settop") - a.getIntValue("settop"));
        return page(call, found);
    }

    /** Topics whose title or text holds the search key. */
    static JSONObject topics(Call call) {
        String key = call.str("searchkey");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject topic : snapshot(call.records())) {
            if (key == null || topic.getString("title").contains(key) || topic.getString("details").contains(key)) {
                found.add(ApiServer.copy(topic));
            }
        }
        return page(call, found);
    }

    /** One topic with the number of posts under it. */
    static JSONObject topic(Call call) {
        JSONObject topic = find(call.records(GetData.GetInteractTopiclist), "id", call.str("id"));
        if (topic == null) {
            return ApiServer.reply(Collections.emptyList());
        }
        JSONObject out = ApiServer.copy(topic);
        out.put("discusscount", snapshot(call.records(GetData.GetInteractList)).stream().filter(p -> hasTopic(p, call.str("id"))).count());
        return ApiServer.reply(Collections.singletonList(out));
    }

    /** The users who praised a post, as one entry holding the page of them. */
    static JSONObject praisers(Call call) {
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject p : snapshot(call.records())) {
            if (String.valueOf(p.get("clueid")).equals(call.str("clueid"))) {
                users.add(ApiServer.copy(p));
            }
        }
        JSONObject entry = new JSONObject();
        entry.put("supportlist", page(call, users).get("data"));
        return ApiServer.reply(Collections.singletonList(entry), users.size());
    }

    /** Praise: once per user and post; the post's count goes up. */
    static JSONObject praise(Call call) {
        JSONObject post = post(call, call.str("clueid"));
        if (post == null) {
            return state(0, "帖子不存在");
        }
        if (praised(call, call.str("clueid"), call.str("userid"))) {
            return state(0, "您已经点过赞了！");
        }
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("clueid", post.get("sourceid"));
        p.put("userid", number(call.str("userid")));
        p.put("portrait", member(call, call.str("userid")).getString("portrait"));
        call.records(GetData.GetSourcePraiseList).add(p);
        post.put("praisecount", String.valueOf(number(post.getString("praisecount")) + 1));
        return state(1, "点赞成功");
    }

    /** A comment on a post (headid 0), or a reply under the comment headid; the post's count goes up. */
    static JSONObject comment(Call call) {
        JSONObject post = post(call, call.str("clueid"));
        if (post == null) {
            return state(0, "帖子不存在");
        }
        List<JSONObject> comments = call.records(GetData.GetInteractCommentlistv1);
        JSONObject user = member(call, call.str("userid"));
        int id = 0;
        for (JSONObject c : snapshot(comments)) {
            id = Math.max(id, c.getIntValue("commentid"));
            for (Object r : c.getJSONArray("parentcomment")) {
                id = Math.max(id, ((JSONObject) r).getIntValue("commentid"));
            }
        }
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.put("userid", number(call.str("userid")));
        c.put("username", user.getString("Locke"));
        c.put("comment", call.str("comment"));
        c.put("commentid", String.valueOf(id + 1));
        c.put("newsid", post.getString("sourceid"));
        if (number(call.str("headid")) == 0) {
            c.put("sourceid", post.get("sourceid"));
            c.put("portrait", user.getString("portrait"));
            c.put("support", 0);
            c.put("discusstime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.put("parentcomment", new JSONArray());
            comments.add(0, c);
        } else {
            JSONObject head = find(comments, "commentid", call.str("headid"));
            if (head == null) {
                return state(0, "评论不存在");
            }
            c.put("headname", head.getString("username"));
            head.getJSONArray("parentcomment").add(c);
        }
        post.put("commentcount", String.valueOf(number(post.getString("commentcount")) + 1));
        return state(1, "评论成功");
    }

    /** A new post on top of the feed, with its pictures and the topics named by id. */
    static JSONObject publish(Call call) {
        List<JSONObject> posts = call.records(GetData.GetInteractList);
        JSONObject user = member(call, call.str("userid"));
        JSONArray topics = new JSONArray();
        for (String id : split(call.str("topicid"))) {
            JSONObject topic = find(call.records(GetData.GetInteractTopiclist), "id", id);
            if (topic != null) {
                JSONObject t = new JSONObject(new LinkedHashMap<>());
                t.put("topicname", topic.getString("title"));
                t.put("topicid", id);
                topics.add(t);
            }
        }
        JSONObject post = new JSONObject(new LinkedHashMap<>());
        post.put("sourceid", nextId(posts, "sourceid"));
        post.put("userid", number(call.str("userid")));
        post.put("username", user.containsKey("Locke") ? user.getString("Locke") : call.str("username"));
        post.put("portrait", user.getString("portrait"));
        post.put("details", call.str("details"));
        post.put("topics", topics);
        post.put("image", new JSONArray(new ArrayList<>(split(call.str("images")))));
        post.put("addtime", System.currentTimeMillis());
        post.put("commentcount", "0");
        post.put("praisecount", "0");
        post.put("settop", 0);
        posts.add(0, post);
        return state(1, "发表成功");
    }

    /** Pins or unpins the caller's own post. */
    static JSONObject pin(Call call) {
        JSONObject post = post(call, call.str("sourceid"));
        if (post == null || !post.getString("userid").equals(call.str("userid"))) {
            return state(0, "只能置顶自己发布的信息");
        }
        post.put("settop", post.getIntValue("settop") == 1 ? 0 : 1);
        return state(1, post.getIntValue("settop") == 1 ? "置顶成功" : "已取消置顶");
    }

    /** Deletes the caller's own post with its comments and praise. */
    static JSONObject delete(Call call) {
        JSONObject post = post(call, call.str("sourceid"));
        if (post == null || !post.getString("userid").equals(call.str("releaseuid"))) {
            return state(0, "只能删除自己发布的信息");
        }
        call.records(GetData.GetInteractList).remove(post);
        call.records(GetData.GetInteractCommentlistv1).removeIf(c -> String.valueOf(c.get("sourceid")).equals(call.str("sourceid")));
        call.records(GetData.GetSourcePraiseList).removeIf(p -> String.valueOf(p.get("clueid")).equals(call.str("sourceid")));
        return state(1, "删除成功");
    }

    private static JSONObject post(Call call, String sourceid) {
        return find(call.records(GetData.GetInteractList), "sourceid", sourceid);
    }

    /** The member record of a user id, or an empty one (a visitor). */
    private static JSONObject member(Call call, String userid) {
        JSONObject m = find(call.records(GetData.SetMemberLogin), "userid", userid);
        return m == null ? new JSONObject() : m;
    }

    private static boolean praised(Call call, String clueid, String userid) {
        for (JSONObject p : snapshot(call.records(GetData.GetSourcePraiseList))) {
            if (String.valueOf(p.get("clueid")).equals(clueid) && String.valueOf(p.get("userid")).equals(userid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasTopic(JSONObject post, String topicid) {
        for (Object t : post.getJSONArray("topics")) {
            if (topicid.equals(((JSONObject) t).getString("topicid"))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> split(String csv) {
        List<String> parts = new ArrayList<>();
        for (String s : (csv == null ? "" : csv).split(",")) {
            if (!s.trim().isEmpty()) {
                parts.add(s.trim());
            }
        }
        return parts;
    }

    private static int number(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
