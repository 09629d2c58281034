// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import static standin.ApiServer.state;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.network.GetOnlineshopData;

/**
 * Part of the API stand-in: the user centre's methods that change records (mine.json). The members are
 * the records of set.member.login; the SMS codes sent are kept as records of set.sms.sendcode, the
 * feedback received as records of set.mnew.feedback.
 */
public final class MineArea {

    private static final SecureRandom RANDOM = new SecureRandom();

    private MineArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.SetMemberLogin, MineArea::login);
        ApiServer.on(ApiServer.MAIN, GetData.SetMobilePushuser, MineArea::pushUser);
        ApiServer.on(ApiServer.MAIN, GetData.SmsSendcode, MineArea::sendCode);
        ApiServer.on(ApiServer.MAIN, GetData.SetMemberRegister, MineArea::register);
        ApiServer.on(ApiServer.MAIN, GetData.SetMemberRepwd, MineArea::resetPassword);
        ApiServer.on(ApiServer.MAIN, GetData.SetMemberModifypwd, MineArea::modifyPassword);
        ApiServer.on(ApiServer.MAIN, GetData.UpdateMemberInformation, MineArea::updateInformation);
        ApiServer.on(ApiServer.MAIN, GetData.GetMemberInformation, MineArea::information);
        ApiServer.on(ApiServer.MAIN, GetData.SetMnewFeedback, MineArea::feedback);
        ApiServer.on(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopMyIDCardCheck, MineArea::idCardCheck);
    }

    /** Login: the member whose name or mobile and password match, else state 0 with a message. */
    static JSONObject login(Call call) {
        String name = call.str("username");
        for (JSONObject member : call.records()) {
            if ((name != null && (name.equals(member.getString("userName")) || name.equals(member.getString("usermobile"))))
                    && String.valueOf(member.get("password")).equals(call.str("password"))) {
                return ApiServer.reply(Collections.singletonList(publicCopy(member)));
            }
        }
        return state(0, "用户名或密码错误");
    }

    /** Push registration: one record per user id, replaced on each call. */
    static JSONObject pushUser(Call call) {
        List<JSONObject> devices = call.records();
        devices.removeIf(d -> String.valueOf(d.get("uid")).equals(call.str("uid")));
        JSONObject device = new JSONObject(call.params);
        device.put("state", 1);
        devices.add(device);
        return ApiServer.reply(Collections.singletonList(device));
    }

    /**
     * Sends a code to a mobile and keeps it (one per mobile and type). Type 0 (register, bind a new phone)
     * needs a mobile no member has; the others (1 forgotten password, 2 confirm the bound phone) one a
     * member has. The reply carries the code in userid, where the app's phone screens check it.
     */
    static JSONObject sendCode(Call call) {
        String mobile = call.str("mobile");
        boolean known = memberByMobile(call, mobile) != null;
        if ("0".equals(call.str("type")) == known) {
            return state(0, known ? "该手机号已注册" : "该手机号未注册");
        }
        List<JSONObject> codes = call.records();
        codes.removeIf(c -> Objects.equals(c.getString("mobile"), mobile) && c.getString("type").equals(call.str("type")));
        JSONObject sent = new JSONObject();
        sent.put("mobile", mobile);
        sent.put("type", call.str("type"));
        sent.put("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
        codes.add(sent);
        JSONObject out = state(1, "验证码已发送");
        out.getJSONArray("data").getJSONObject(0).put("userid", Integer.valueOf(sent.getString("code")));
        return out;
    }

    /** Register: the code sent to the mobile (type 0) must match; makes a member that can log in. */
    static JSONObject register(Call call) {
        String mobile = call.str("mobile");
        if (memberByMobile(call, mobile) != null) {
            return state(0, "该手机号已注册");
        }
        if (takeCode(call, mobile, "0", call.str("code")) == null) {
            return state(0, "验证码错误");
        }
        List<JSONObject> members = call.records(GetData.SetMemberLogin);
        int userid = 1;
        for (JSONObject m : members) {
            userid = Math.max(userid, m.getIntValue("userid") + 1);
        }
        JSONObject member = new JSONObject();
        member.put("userid", userid);
        member.put("userName", mobile);
        member.put("usermobile", mobile);
        member.put("password", call.str("password"));
        member.put("state", 1);
        member.put("Locke", "用户" + mobile.substring(mobile.length() - 4));
        member.put("portrait", "");
        member.put("usersex", true);
        member.put("userlevel", 1);
        member.put("referralcode", "YQ" + userid);
        members.add(member);
        return state(1, "注册成功");
    }

    /** Forgotten password: the code sent for it (type 1) names the member whose password changes. */
    static JSONObject resetPassword(Call call) {
        for (JSONObject sent : call.records(GetData.SmsSendcode)) {
            if (sent.getString("type").equals("1") && sent.getString("code").equals(call.str("code"))) {
                call.records(GetData.SmsSendcode).remove(sent);
                memberByMobile(call, sent.getString("mobile")).put("password", call.str("newpwd"));
                return state(1, "密码重置成功");
            }
        }
        return state(0, "验证码错误或已失效");
    }

    /** Change password: the old one must match. */
    static JSONObject modifyPassword(Call call) {
        JSONObject member = member(call, call.str("userid"));
        if (member == null || !String.valueOf(member.get("password")).equals(call.str("oldpwd"))) {
            return state(0, "原密码错误");
        }
        member.put("password", call.str("newpwd"));
        return state(1, "密码修改成功");
    }

    /** Member information: nickname, head image, sex (1 male) and phone, each when sent. */
    static JSONObject updateInformation(Call call) {
        JSONObject member = member(call, call.str("userid"));
        if (member == null) {
            return state(0, "用户不存在");
        }
        if (call.str("nickname") != null) {
            member.put("Locke", call.str("nickname"));
        }
        if (call.str("headimage") != null) {
            member.put("portrait", call.str("headimage"));
        }
        if (call.str("usersex") != null) {
            member.put("usersex", "1".equals(call.str("usersex")));
        }
        if (call.str("phone") != null) {
            member.put("usermobile", call.str("phone"));
        }
        return state(1, "修改成功");
    }

    /** A member's information: the one with that phone, else otherid's, else userid's. */
    static JSONObject information(Call call) {
        JSONObject member = call.str("phone") != null ? memberByMobile(call, call.str("phone"))
                : member(call, call.str("otherid") != null ? call.str("otherid") : call.str("userid"));
        return ApiServer.reply(member == null ? Collections.emptyList() : Collections.singletonList(publicCopy(member)));
    }

    /** Feedback: kept as a record. */
    static JSONObject feedback(Call call) {
        call.records().add(new JSONObject(call.params));
        return state(1, "感谢您的反馈");
    }

    /** The ID check of a user: its record, else state 0 (not checked). */
    static JSONObject idCardCheck(Call call) {
        JSONObject found = ApiServer.select(call);
        if (found.getJSONArray("data").isEmpty() && call.str("userid") != null && !call.str("userid").isEmpty()) {
            return state(0, "未认证");
        }
        return found;
    }

    private static JSONObject takeCode(Call call, String mobile, String type, String code) {
        for (JSONObject sent : call.records(GetData.SmsSendcode)) {
            if (Objects.equals(sent.getString("mobile"), mobile) && sent.getString("type").equals(type) && sent.getString("code").equals(code)) {
                call.records(GetData.SmsSendcode).remove(sent);
                return sent;
            }
        }
        return null;
    }

    private static JSONObject member(Call call, String userid) {
        return ApiServer.find(call.records(GetData.SetMemberLogin), "userid", userid);
    }

    private static JSONObject memberByMobile(Call call, String mobile) {
        for (JSONObject m : call.records(GetData.SetMemberLogin)) {
            if (mobile != null && mobile.equals(m.getString("usermobile"))) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject publicCopy(JSONObject member) {
        JSONObject out = ApiServer.copy(member);
        out.remove("password");
        return out;
    }
}
