// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the news methods that change or compute records (news.json): likes of a news
 * (logged under set.news.support), comments (get.discuss.list, one record each, a reply naming its comment
 * in headid; the news' plnum counts them), comment likes (logged under set.discuss.top), favourites
 * (get.member.collection, shown in a news' or picture set's iscollection), and the pay orders of a reporter
 * tip or read reward (logged under their method; the key is ApiServer.payKey(), as the app signs the order)
 * and the read reward's payment (logged under set.reward.pay).
 */
public final class NewsArea {

    private NewsArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.SetNewsSupport, NewsArea::support);
        ApiServer.on(ApiServer.MAIN, GetData.GetDiscussList, NewsArea::comments);
        ApiServer.on(ApiServer.MAIN, GetData.SetDiscussList, NewsArea::comment);
        ApiServer.on(ApiServer.MAIN, GetData.SetDiscussTop, NewsArea::commentLike);
        ApiServer.on(ApiServer.MAIN, GetData.SetDiscussDel, NewsArea::commentDelete);
        ApiServer.on(ApiServer.MAIN, GetData.SetMemberCollection, NewsArea::collect);
        ApiServer.on(ApiServer.MAIN, GetData.GetNewssDetial, call -> collected(call, "connectid"));
        ApiServer.on(ApiServer.MAIN, GetData.GetAtlasDetial, call -> collected(call, "aboutnewsid", "othertype", "2"));
        ApiServer.on(ApiServer.MAIN, GetData.GetReporterAlipayurl, call -> alipay(call, "DS" + System.nanoTime()));
        ApiServer.on(ApiServer.MAIN, GetData.GetReadAlipayurl, call -> alipay(call, call.str("ordersid")));
        ApiServer.on(ApiServer.MAIN, GetData.GetReporterWxpayurl, NewsArea::wxpay);
        ApiServer.on(ApiServer.MAIN, GetData.GetReadWxpayurl, NewsArea::wxpay);
        ApiServer.on(ApiServer.MAIN, GetData.SetRewardPay, NewsArea::rewardPay);
    }

    /** A like of a news, once per signed-in user; the news' supportnum goes up. */
    static JSONObject support(Call call) {
        JSONObject news = find(call.records(GetData.GetNewssDetial), "newsid", call.str("newsid"));
        if (news == null) {
            return state(0, "新闻不存在");
        }
        if (!"0".equals(call.str("userid")) && find(call.records(), "newsid", call.str("newsid"), "userid", call.str("userid")) != null) {
            return state(0, "您已经点过赞了");
        }
        call.records().add(new JSONObject(call.params));
        news.put("supportnum", String.valueOf(news.getIntValue("supportnum") + 1));
        return state(1, "点赞成功");
    }

    /**
     * Comments: with a headid, the direct replies to it; else the news' comments (headid 0), each with all
     * replies under it in parentcomment, newest first, paged.
     */
    static JSONObject comments(Call call) {
        if (call.str("headid") != null) {
            return ApiServer.select(call);
        }
        List<JSONObject> all = new ArrayList<>(call.records());
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : all) {
            if (c.getIntValue("headid") == 0 && ApiServer.matches(c, call.params)) {
                JSONObject out = ApiServer.copy(c);
                JSONArray replies = new JSONArray();
                for (JSONObject r : all) {
                    if (r != c && root(all, r) == c) {
                        replies.add(ApiServer.copy(r));
                    }
                }
                out.put("parentcomment", replies);
                out.put("isfirst", true);
                found.add(out);
            }
        }
        return ApiServer.page(call, found);
    }

    /** A comment on a news (no headid), or a reply to the comment or reply headid; the news' count goes up. */
    static JSONObject comment(Call call) {
        List<JSONObject> comments = call.records(GetData.GetDiscussList);
        JSONObject head = call.str("headid") == null ? null : find(comments, "commentid", call.str("headid"));
        if (call.str("headid") != null && head == null) {
            return state(0, "评论不存在");
        }
        JSONObject member = find(call.records(GetData.SetMemberLogin), "userid", call.str("userid"));
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        int id = 9000;
        for (JSONObject o : comments) {
            id = Math.max(id, o.getIntValue("commentid"));
        }
        c.put("commentid", id + 1);
        c.put("newsid", call.params.getIntValue("newsid"));
        c.put("headid", head == null ? 0 : head.getIntValue("commentid"));
        c.put("userid", call.str("userid") == null ? "0" : call.str("userid"));
        c.put("username", call.str("username") == null ? "" : call.str("username"));
        c.put("headname", head == null ? "" : head.getString("username"));
        c.put("portrait", member == null ? "" : member.getString("portrait"));
        c.put("discusstime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.put("comment", call.str("comment"));
        c.put("support", 0);
        comments.add(0, c);
        count(call, call.str("newsid"), 1);
        return state(1, "评论成功");
    }

    /** A like of a comment, once per signed-in user; its support goes up. */
    static JSONObject commentLike(Call call) {
        JSONObject c = find(call.records(GetData.GetDiscussList), "commentid", call.str("commendid"));
        if (c == null) {
            return state(0, "评论不存在");
        }
        if (!"-10000".equals(call.str("userid")) && find(call.records(), "commendid", call.str("commendid"), "userid", call.str("userid")) != null) {
            return state(0, "您已经点过赞！");
        }
        call.records().add(new JSONObject(call.params));
        c.put("support", c.getIntValue("support") + 1);
        return state(1, "点赞成功");
    }

    /** Deletes a comment or reply with the replies under it; the news' count goes down. */
    static JSONObject commentDelete(Call call) {
        List<JSONObject> comments = call.records(GetData.GetDiscussList);
        JSONObject c = find(comments, "commentid", call.str("id"));
        if (c == null) {
            return state(0, "评论不存在");
        }
        List<JSONObject> gone = new ArrayList<>();
        for (JSONObject o : comments) {
            for (JSONObject up = o; up != null && !gone.contains(o); up = find(comments, "commentid", up.getString("headid"))) {
                if (up == c) {
                    gone.add(o);
                }
            }
        }
        comments.removeAll(gone);
        count(call, c.getString("newsid"), -gone.size());
        return state(1, "删除成功");
    }

    /** ShareCollectType 1 is a share, answered as done; 2 collects, or uncollects (state 2) what the user holds. */
    static JSONObject collect(Call call) {
        if (call.params.getIntValue("ShareCollectType") == 1) {
            return state(1, "分享成功");
        }
        List<JSONObject> favourites = call.records(GetData.GetMembercollection);
        JSONObject old = find(favourites, "userid", call.str("userid"), "connectid", call.str("connectid"),
                "connecttype", call.str("connecttype"), "othertype", String.valueOf(call.params.getIntValue("othertype")));
        if (old != null) {
            favourites.remove(old);
            return state(2, "已取消收藏");
        }
        JSONObject f = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"userid", "connectid", "connecttype", "othertype", "aboutnewsid"}) {
            f.put(key, call.params.getIntValue(key));
        }
        f.put("connectname", call.str("connectname"));
        f.put("breviaryimges", call.str("breviaryimges") == null ? "" : call.str("breviaryimges"));
        f.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        favourites.add(0, f);
        return state(1, "收藏成功");
    }

    /**
     * A news or picture set's details, with iscollection set when the asking user holds a news favourite
     * (connecttype 1) whose favouriteKey is the newsid and whose fields match the further name, value pairs.
     */
    static JSONObject collected(Call call, String favouriteKey, String... more) {
        JSONObject rsp = ApiServer.select(call);
        String user = call.str("userid");
        for (Object o : rsp.getJSONArray("data")) {
            JSONObject d = (JSONObject) o;
            List<String> fields = new ArrayList<>(Arrays.asList("userid", user, "connecttype", "1", favouriteKey, d.getString("newsid")));
            fields.addAll(Arrays.asList(more));
            d.put("iscollection", find(call.records(GetData.GetMembercollection), fields.toArray(new String[0])) != null ? 1 : 0);
        }
        return rsp;
    }

    /** An Alipay order of the tip's amount (the pay service itself is a stand-in that answers unpaid). */
    static JSONObject alipay(Call call, String tradeNo) {
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("out_trade_no", tradeNo);
        order.put("subject", "赞赏");
        order.put("body", "新闻赞赏");
        order.put("total_fee", call.str("total_fee"));
        order.put("notify_url", GetData.url + "notify/alipay");
        order.put("partner", "2088000000000000");
        order.put("seller", "pay@news.example");
        order.put("privateKey", ApiServer.payKey());
        return logOrder(call, order);
    }

    /** A WeChat prepay order of the tip's amount. */
    static JSONObject wxpay(Call call) {
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("prepayid", "wx" + System.nanoTime());
        order.put("partner", "wx0000000000000000");
        order.put("seller", "1900000000");
        order.put("privateKey", "0123456789abcdef0123456789abcdef");
        order.put("noncestr", Long.toHexString(System.nanoTime()));
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return logOrder(call, order);
    }

    /** A read reward paid: recorded when its bill is an order that get.read.alipayurl or wxpayurl made. */
    static JSONObject rewardPay(Call call) {
        if (find(call.records(GetData.GetReadAlipayurl), "ordersid", call.str("billid")) == null
                && find(call.records(GetData.GetReadWxpayurl), "ordersid", call.str("billid")) == null) {
            return state(0, "订单不存在");
        }
        call.records().add(new JSONObject(call.params));
        return state(1, "支付成功");
    }

    private static JSONObject logOrder(Call call, JSONObject order) {
        JSONObject logged = new JSONObject(call.params);
        logged.putAll(order);
        call.records().add(logged);
        return ApiServer.reply(Collections.singletonList(order));
    }

    /** Moves the comment count of a news and of its picture set by delta. */
    private static void count(Call call, String newsid, int delta) {
        List<JSONObject> details = new ArrayList<>(call.records(GetData.GetNewssDetial));
        details.addAll(call.records(GetData.GetAtlasDetial));
        for (JSONObject d : details) {
            if (newsid.equals(d.getString("newsid"))) {
                d.put("plnum", String.valueOf(d.getIntValue("plnum") + delta));
            }
        }
    }

    /** The comment (headid 0) that a reply is under. */
    private static JSONObject root(List<JSONObject> all, JSONObject c) {
        for (int hops = 0; c != null && c.getIntValue("headid") != 0 && hops < all.size(); hops++) {
            c = find(all, "commentid", c.getString("headid"));
        }
        return c;
    }

    /** The first record whose fields (name, value, name, value ...) equal the values as text. */
    private static JSONObject find(List<JSONObject> records, String... fields) {
        synchronized (records) {
            for (JSONObject r : records) {
                boolean all = true;
                for (int i = 0; i < fields.length; i += 2) {
                    all &= fields[i + 1] != null && fields[i + 1].equals(r.getString(fields[i]));
                }
                if (all) {
                    return r;
                }
            }
        }
        return null;
    }

    /** ApiServer.state with an empty gift, as the news replies carry one. */
    private static JSONObject state(int state, String msg) {
        JSONObject out = ApiServer.state(state, msg);
        out.getJSONArray("data").getJSONObject(0).put("gift", "");
        return out;
    }
}
