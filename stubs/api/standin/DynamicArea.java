// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.find;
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
 * Part of the API stand-in: the user dynamics (dynamic.json). A user's feed (get.activestates.list) is made
 * from what the user did, as the other areas keep it: mainclass 1 their comments on news (get.discuss.list,
 * sourceid the comment, subclass the news), 2 their comments on square posts (get.interact.commentlistv1,
 * sourceid the comment, subclass the post), 3 their posts (get.interact.list), and 4 the tip-off records of
 * get.activestates.list itself. Also the likes of post comments (logged under set.interact.commentsupport),
 * the likers of a post comment or a news comment, the replies to a post comment, and deleting a post comment.
 */
public final class DynamicArea {

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private DynamicArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.GetActivestatesList, DynamicArea::feed);
        ApiServer.on(ApiServer.MAIN, GetData.GetInteractCommentlistv1, DynamicArea::comments);
        ApiServer.on(ApiServer.MAIN, GetData.SetInteractCommentSupport, DynamicArea::likeComment);
        ApiServer.on(ApiServer.MAIN, GetData.GetInteractCommentSupportList, call -> likers(call, GetData.SetInteractCommentSupport, "commentid"));
        ApiServer.on(ApiServer.MAIN, GetData.GetDiscussTop, call -> likers(call, GetData.SetDiscussTop, "commendid"));
        ApiServer.on(ApiServer.MAIN, GetData.SetInteractCommentDetele, DynamicArea::deleteComment);
    }

    /**
     * The feed of userid (pinned first, then newest first, paged), or with sourceid and mainclassid the one
     * dynamic; support, commentcount and selfpraise as the requesting user sees them.
     */
    static JSONObject feed(Call call) {
        String viewer = call.str("userid");
        String owner = call.str("sourceid") == null ? viewer : null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : snapshot(call.records(GetData.GetInteractList))) {
            if (owner == null || owner.equals(post.getString("userid"))) {
                JSONObject d = dynamic(call, post, 3, post.getString("sourceid"), post.getString("sourceid"), "", post.getString("details"),
                        post.getJSONArray("image"), post.get("addtime"));
                d.put("settop", post.getIntValue("settop"));
                d.put("support", String.valueOf(count(call.records(GetData.GetSourcePraiseList), "clueid", post.getString("sourceid"), null, null)));
                d.put("selfpraise", count(call.records(GetData.GetSourcePraiseList), "clueid", post.getString("sourceid"), "userid", viewer));
                d.put("commentcount", post.getString("commentcount"));
                found.add(d);
            }
        }
        for (JSONObject c : snapshot(call.records(GetData.GetInteractCommentlistv1))) {
            JSONObject post = find(call.records(GetData.GetInteractList), "sourceid", c.getString("newsid"));
            if (post != null && (owner == null || owner.equals(c.getString("userid")))) {
                JSONObject d = dynamic(call, c, 2, c.getString("commentid"), post.getString("sourceid"), c.getString("comment"),
                        post.getString("details"), post.getJSONArray("image"), c.get("discusstime"));
                d.put("support", String.valueOf(c.getIntValue("support")));
                d.put("selfpraise", count(call.records(GetData.SetInteractCommentSupport), "commentid", c.getString("commentid"), "userid", viewer));
                d.put("commentcount", String.valueOf(c.getJSONArray("parentcomment") == null ? 0 : c.getJSONArray("parentcomment").size()));
                found.add(d);
            }
        }
        for (JSONObject c : snapshot(call.records(GetData.GetDiscussList))) {
            if (c.getIntValue("headid") == 0 && (owner == null || owner.equals(c.getString("userid")))) {
                JSONObject news = find(call.records(GetData.GetNewsList), "newsid", c.getString("newsid"));
                JSONArray images = new JSONArray();
                if (news != null) {
                    images.add(news.getString("breviaryimges"));
                }
                JSONObject d = dynamic(call, c, 1, c.getString("commentid"), c.getString("newsid"), c.getString("comment"),
                        news == null ? "" : news.getString("tlilte"), images, c.get("discusstime"));
                d.put("support", String.valueOf(c.getIntValue("support")));
                d.put("selfpraise", count(call.records(GetData.SetDiscussTop), "commendid", c.getString("commentid"), "userid", viewer));
                d.put("commentcount", String.valueOf(count(call.records(GetData.GetDiscussList), "headid", c.getString("commentid"), null, null)));
                found.add(d);
            }
        }
        for (JSONObject t : snapshot(call.records())) {
            if (owner == null || owner.equals(t.getString("userid"))) {
                found.add(ApiServer.copy(t));
            }
        }
        if (owner == null) {
            found.removeIf(d -> !d.getString("sourceid").equals(call.str("sourceid")) || !d.getString("mainclass").equals(call.str("mainclassid")));
        }
        found.sort((a, b) -> a.getIntValue("settop") != b.getIntValue("settop") ? b.getIntValue("settop") - a.getIntValue("settop")
                : b.getString("addtime").compareTo(a.getString("addtime")));
        return page(call, found);
    }

    /** With a commentid (not -1) the replies to that post comment, else the post's comments as they are kept. */
    static JSONObject comments(Call call) {
        String head = call.str("commentid");
        if (head == null || head.equals("-1")) {
            return ApiServer.select(call);
        }
        JSONObject c = find(call.records(), "commentid", head);
        List<JSONObject> replies = new ArrayList<>();
        if (c != null && c.getJSONArray("parentcomment") != null) {
            for (Object r : c.getJSONArray("parentcomment")) {
                replies.add(ApiServer.copy((JSONObject) r));
            }
        }
        return page(call, replies);
    }

    /** A like of a post comment, once per user; the comment's support goes up. */
    static JSONObject likeComment(Call call) {
        JSONObject c = find(call.records(GetData.GetInteractCommentlistv1), "commentid", call.str("commentid"));
        if (c == null) {
            return state(0, "评论不存在");
        }
        if (count(call.records(), "commentid", call.str("commentid"), "userid", call.str("userid")) > 0) {
            return state(0, "您已经点过赞了！");
        }
        JSONObject like = new JSONObject(new LinkedHashMap<>());
        like.put("commentid", call.str("commentid"));
        like.put("userid", call.str("userid"));
        call.records().add(like);
        c.put("support", c.getIntValue("support") + 1);
        return state(1, "点赞成功");
    }

    /** The users who liked a comment (logged under likesMethod), as one entry holding them. */
    static JSONObject likers(Call call, String likesMethod, String field) {
        JSONArray users = new JSONArray();
        for (JSONObject like : snapshot(call.records(likesMethod))) {
            if (String.valueOf(like.get(field)).equals(call.str(field))) {
                JSONObject member = find(call.records(GetData.SetMemberLogin), "userid", like.getString("userid"));
                JSONObject user = new JSONObject(new LinkedHashMap<>());
                user.put("userid", like.getString("userid"));
                user.put("portrait", member == null ? "" : member.getString("portrait"));
                users.add(user);
            }
        }
        JSONObject entry = new JSONObject();
        entry.put("supportlist", users);
        return ApiServer.reply(Collections.singletonList(entry));
    }

    /** The author deletes a post comment (with its replies) or a reply; the post's count goes down. */
    static JSONObject deleteComment(Call call) {
        List<JSONObject> comments = call.records(GetData.GetInteractCommentlistv1);
        for (JSONObject c : snapshot(comments)) {
            JSONArray replies = c.getJSONArray("parentcomment");
            JSONObject target = c.getString("commentid").equals(call.str("commentid")) ? c : null;
            for (int i = 0; target == null && replies != null && i < replies.size(); i++) {
                if (replies.getJSONObject(i).getString("commentid").equals(call.str("commentid"))) {
                    target = replies.getJSONObject(i);
                }
            }
            if (target == null) {
                continue;
            }
            if (!target.getString("userid").equals(call.str("userid"))) {
                return state(0, "只能删除自己的评论");
            }
            int gone = target == c ? 1 + (replies == null ? 0 : replies.size()) : 1;
            if (target == c) {
                comments.remove(c);
            } else {
                replies.remove(target);
            }
            JSONObject post = find(call.records(GetData.GetInteractList), "sourceid", c.getString("newsid"));
            if (post != null) {
                post.put("commentcount", String.valueOf(Math.max(0, post.getIntValue("commentcount") - gone)));
            }
            return state(1, "删除成功");
        }
        return state(0, "评论已删除");
    }

    /** One dynamic of the user who wrote source, with that user's name, picture and level. */
    private static JSONObject dynamic(Call call, JSONObject source, int mainclass, String sourceid, String subclass, String note,
                                      String title, JSONArray images, Object time) {
        JSONObject member = find(call.records(GetData.SetMemberLogin), "userid", source.getString("userid"));
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("sourceid", Integer.valueOf(sourceid));
        d.put("mainclass", mainclass);
        d.put("subclass", Integer.valueOf(subclass));
        d.put("userid", source.getIntValue("userid"));
        d.put("username", member != null ? member.getString("Locke") : source.getString("username"));
        d.put("portrait", member != null ? member.getString("portrait") : source.getString("portrait"));
        d.put("userlevel", member != null ? member.getIntValue("userlevel") : 0);
        d.put("note", note);
        d.put("title", title);
        d.put("images", images == null ? new JSONArray() : images);
        d.put("addtime", time instanceof Number ? TIME.format(new Date(((Number) time).longValue())) : String.valueOf(time));
        d.put("settop", 0);
        return d;
    }

    /** How many records have field = value (and field2 = value2 when field2 is given). */
    private static int count(List<JSONObject> records, String field, String value, String field2, String value2) {
        int n = 0;
        for (JSONObject r : snapshot(records)) {
            if (String.valueOf(r.get(field)).equals(value) && (field2 == null || String.valueOf(r.get(field2)).equals(value2))) {
                n++;
            }
        }
        return n;
    }
}
