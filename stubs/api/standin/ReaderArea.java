// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import hnzx.pydaily.network.GetData;

/**
 * Part of the API stand-in: the reader's column (reader.json) and the read reward: each ad page a signed-in
 * member reads (set.adread.add, logged in its records) earns one gold coin (priceNum); a guest (userid 0) none.
 */
public final class ReaderArea {

    static final int REWARD = 1;

    private ReaderArea() {
    }

    public static void register() {
        ApiServer.on(ApiServer.MAIN, GetData.SetAdreadAdd, ReaderArea::adRead);
    }

    static JSONObject adRead(Call call) {
        JSONObject member = ApiServer.find(call.records(GetData.SetMemberLogin), "userid", call.str("userid"));
        if (member == null) {
            JSONObject out = ApiServer.state(0, "请先登录");
            out.getJSONArray("data").getJSONObject(0).put("gift", "");
            return out;
        }
        member.put("priceNum", member.getIntValue("priceNum") + REWARD);
        JSONObject read = new JSONObject();
        read.put("userid", member.getIntValue("userid"));
        read.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.records().add(read);
        JSONObject out = ApiServer.state(1, "阅读奖励");
        out.getJSONArray("data").getJSONObject(0).put("gift", "+" + REWARD);
        return out;
    }
}
