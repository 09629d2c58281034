// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Part of the API stand-in: one decoded request (host space, method and the request bean's fields).
 */
public final class Call {
    public final String space;
    public final String method;
    public final JSONObject params;

    Call(String space, String method, JSONObject params) {
        this.space = space;
        this.method = method;
        this.params = params;
    }

    /** The records of this method. */
    public List<JSONObject> records() {
        return ApiServer.records(space, method);
    }

    /** The records of another method of the same host. */
    public List<JSONObject> records(String method) {
        return ApiServer.records(space, method);
    }

    /** A request field as text, or null. */
    public String str(String key) {
        Object v = params.get(key);
        return v == null ? null : String.valueOf(v);
    }
}
