// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the user centre's methods that change records (mine.json).
 */
public final class MineArea {

    private MineArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.SetMemberLogin, MineArea::login);
        ApiServer.on(ApiServer.MAIN, GetData.SetMobilePushuser, MineArea::pushUser);
    }

    /** Login: the member whose name or mobile and password match, else state 0 with a message. */
    static JSONObject login(Call call) {
        String name = call.str("username");
        for (JSONObject member : call.records()) {
            if ((name != null && (name.equals(member.getString("userName")) || name.equals(member.getString("usermobile"))))
                    && String.valueOf(member.get("password")).equals(call.str("password"))) {
                JSONObject out = ApiServer.copy(member);
                out.remove("password");
                return ApiServer.reply(Collections.singletonList(out));
            }
        }
        JSONObject refused = new JSONObject();
        refused.put("state", 0);
        refused.put("msg", "用户名或密码错误");
        return ApiServer.reply(Collections.singletonList(refused));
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
}
