// Part of the API stand-in (stands in for the app's API servers, which can't be had); see ApiServer and the README.
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the API stand-in: answers one method (registered with ApiServer.on), returning
 * ApiServer.reply(...) or ApiServer.refuse().
 */
public interface Handler {
    JSONObject handle(Call call) throws Exception;
}
