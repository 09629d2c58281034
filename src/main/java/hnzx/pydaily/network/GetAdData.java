/*
 * Builds signed request URLs for the ad service. The request bean becomes JSON, is DES-encrypted
 * into hex with the key string, and is sent as Params next to the bean's method name and an MD5
 * Sign.
 */
package hnzx.pydaily.network;

import com.alibaba.fastjson.JSON;

import hnzx.pydaily.App;
import hnzx.pydaily.requestbean.BaseBeanReq;

/**
 * 广告访问路由
 *
 */
public class GetAdData {

    public static final String url = "http://api.ad.example/";
    public static final String KeyStr = "ADVT_KEY";//加密串

    public static String GetAdList = "get.ad.list"; //获取广告列表
    public static String GetNewsadList = "get.newsad.list"; //获取栏目广告

    private static final String GetUrl(String Method, String Params)throws Exception {

        // Sign is the lower-case MD5 over the GBK bytes of: the key, "Method" and its value,
        // "Params" and its value, then the key again.
        String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");

        StringBuilder buf = new StringBuilder();

        // Params is hex, so it goes into the query without escaping.
        buf.append(url).append("?Method=").append(Method)
                .append("&Params=").append(Params)
                .append("&Sign=").append(Sign);
        return buf.toString();
    }

    public static <T> String requestJsonUrl(BaseBeanReq<T> clazz) {
        try {
            return GetUrl(clazz.myAddr(), Algorithm.DesEncrypt(JSON.toJSONString(clazz), KeyStr));
        } catch (Exception e) {
            App.getInstance().Log.e(e);
        }
        return null;
    }
}
