// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the family account (family.json). Each member of a family is one row of
 * get.homerelation.list (homeid, userid, rolename, state, isowner ...); state 1 normal, 2 waiting for the
 * invited user, 3 invitation cancelled, 4 refused, 6 unlinked by the main account (not listed).
 * Members are looked up in the set.member.login records.
 */
public final class FamilyArea {

    private FamilyArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.GetHomerelationList, FamilyArea::relationList);
        ApiServer.on(ApiServer.MAIN, GetData.GetHomerelationCheck, FamilyArea::check);
        ApiServer.on(ApiServer.MAIN, GetData.GetHomerelationMailstate, FamilyArea::mailState);
        ApiServer.on(ApiServer.MAIN, GetData.SetHomeaccountAdd, FamilyArea::createHome);
        ApiServer.on(ApiServer.MAIN, GetData.SetHomerelationAdd, FamilyArea::invite);
        ApiServer.on(ApiServer.MAIN, GetData.UpdateHomerelationAdd, FamilyArea::updateRelation);
        ApiServer.on(ApiServer.MAIN, GetData.UpdateHomeaccountAdd, FamilyArea::dissolve);
    }

    /** The members of the home the user belongs to (empty when none), and whether the user is its owner. */
    static JSONObject relationList(Call call) {
        JSONObject own = active(call, call.str("userid"));
        List<JSONObject> members = new ArrayList<>();
        JSONObject selfinfo = null;
        if (own != null) {
            for (JSONObject row : rows(call)) {
                if (row.getString("homeid").equals(own.getString("homeid")) && !"6".equals(row.getString("state"))) {
                    members.add(ApiServer.copy(row));
                }
            }
            selfinfo = new JSONObject();
            selfinfo.put("isowner", own.getString("isowner"));
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("relationlist", members);
        out.put("selfinfo", selfinfo);
        return ApiServer.reply(Collections.singletonList(out));
    }

    /** The user's latest invitation: 0 none, 2 waiting, 3 cancelled, 6 unlinked (1 while a member). */
    static JSONObject check(Call call) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("state", "0");
        JSONObject row = latest(call, call.str("userid"));
        if (row != null && !"4".equals(row.getString("state"))) {
            JSONObject owner = owner(call, row.getString("homeid"));
            out.put("state", row.getString("state"));
            out.put("recode", row.getString("homeid"));
            out.put("addtime", row.getString("addtime"));
            out.put("relativerole", owner.getString("username"));
            out.put("masterPhone", owner.getString("usermobile"));
            out.put("masterPortrait", owner.getString("portrait"));
        }
        return ApiServer.reply(Collections.singletonList(out));
    }

    /** 0 while an invitation waits for the user, else 1. */
    static JSONObject mailState(Call call) {
        JSONObject row = latest(call, call.str("userid"));
        return state(row != null && "2".equals(row.getString("state")) ? 0 : 1, "", 0);
    }

    /** Creates a home owned by the user (state 0 and the home when the user already has one). */
    static JSONObject createHome(Call call) {
        JSONObject own = active(call, call.str("userid"));
        if (own != null) {
            return state(0, "您已加入家庭账户", own.getIntValue("homeid"));
        }
        JSONObject member = member(call, "userid", call.str("userid"));
        if (member == null) {
            return state(-1, "请先登录", 0);
        }
        int homeid = 500;
        for (JSONObject row : rows(call)) {
            homeid = Math.max(homeid, row.getIntValue("homeid"));
        }
        homeid++;
        rows(call).add(row(homeid, member, "-1".equals(call.str("roleid")) ? "男主人" : "女主人", "1", "1"));
        return state(1, "家庭账户创建成功", homeid);
    }

    /** Invites a member into a home: -6 when already in a family, -2 when invited elsewhere. */
    static JSONObject invite(Call call) {
        JSONObject member = member(call, "userid", call.str("userid"));
        if (member == null) {
            return state(0, "该用户不存在", 0);
        }
        if (active(call, call.str("userid")) != null) {
            return state(-6, "该账号已是家庭账户", 0);
        }
        JSONObject last = latest(call, call.str("userid"));
        if (last != null && "2".equals(last.getString("state"))) {
            return state(-2, "该账号正被他人邀请中", 0);
        }
        String rolename = "";
        for (JSONObject role : call.records(GetData.GetHomerelationroleList)) {
            if (role.getString("roleid").equals(call.str("roleid"))) {
                rolename = role.getString("rolename");
            }
        }
        rows(call).add(row(call.params.getIntValue("homeid"), member, rolename, "2", "0"));
        return state(1, "邀请已发送，等待对方确认", call.params.getIntValue("homeid"));
    }

    /** operation 1 accept, 2 refuse (by the invited user), 3 cancel the invitation or unlink (by the owner). */
    static JSONObject updateRelation(Call call) {
        JSONObject target = null;
        for (JSONObject row : rows(call)) {
            if (row.getString("userid").equals(call.str("userid")) && row.getString("homeid").equals(call.str("homeid"))) {
                target = row;
            }
        }
        String operation = call.str("operation");
        String now = target == null ? "" : target.getString("state");
        if (target == null || ("1".equals(operation) || "2".equals(operation)) && !"2".equals(now)) {
            return state(0, "邀请已失效", 0);
        }
        if ("1".equals(operation)) {
            target.put("state", "1");
            return state(1, "已加入家庭账户", target.getIntValue("homeid"));
        } else if ("2".equals(operation)) {
            target.put("state", "4");
            return state(1, "已拒绝邀请", target.getIntValue("homeid"));
        } else if ("3".equals(operation)) {
            target.put("state", "2".equals(now) ? "3" : "6");
            return state(1, "2".equals(now) ? "已取消邀请" : "已解除关联", target.getIntValue("homeid"));
        }
        return state(0, "操作有误", 0);
    }

    /** The owner dissolves the home: every member is unlinked and waiting invitations are cancelled. */
    static JSONObject dissolve(Call call) {
        JSONObject own = active(call, call.str("userid"));
        if (own == null || !"1".equals(own.getString("isowner"))) {
            return state(0, "您不是家庭主账号", 0);
        }
        for (JSONObject row : rows(call)) {
            if (row.getString("homeid").equals(own.getString("homeid"))) {
                row.put("state", "2".equals(row.getString("state")) ? "3" : "6");
            }
        }
        rows(call).remove(own);
        return state(1, "家庭账户已解散", 0);
    }

    private static List<JSONObject> rows(Call call) {
        return call.records(GetData.GetHomerelationList);
    }

    private static JSONObject row(int homeid, JSONObject member, String rolename, String state, String isowner) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("homeid", homeid);
        row.put("userid", member.getIntValue("userid"));
        row.put("username", member.getString("Locke"));
        row.put("usermobile", member.getString("usermobile"));
        row.put("portrait", member.getString("portrait"));
        row.put("rolename", rolename);
        row.put("state", state);
        row.put("isowner", isowner);
        row.put("addtime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        return row;
    }

    /** The user's row in the home they belong to (state 1), or null. */
    private static JSONObject active(Call call, String userid) {
        for (JSONObject row : rows(call)) {
            if (row.getString("userid").equals(userid) && "1".equals(row.getString("state"))) {
                return row;
            }
        }
        return null;
    }

    /** The user's last row in any home, or null. */
    private static JSONObject latest(Call call, String userid) {
        JSONObject found = null;
        for (JSONObject row : rows(call)) {
            if (row.getString("userid").equals(userid)) {
                found = row;
            }
        }
        return found;
    }

    private static JSONObject owner(Call call, String homeid) {
        for (JSONObject row : rows(call)) {
            if (row.getString("homeid").equals(homeid) && "1".equals(row.getString("isowner"))) {
                return row;
            }
        }
        return new JSONObject();
    }

    /** A copy of the member whose field has the value, or null. */
    private static JSONObject member(Call call, String field, String value) {
        for (JSONObject member : call.records(GetData.SetMemberLogin)) {
            if (String.valueOf(member.get(field)).equals(value)) {
                return ApiServer.copy(member);
            }
        }
        return null;
    }

    /** ApiServer.state with the home id (or 0) in recode. */
    private static JSONObject state(int state, String msg, int recode) {
        JSONObject out = ApiServer.state(state, msg);
        out.getJSONArray("data").getJSONObject(0).put("recode", recode);
        return out;
    }
}
