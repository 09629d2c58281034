/*
 * Holds one process-wide instance, set in onCreate, through which screens reach the login state,
 * the Volley queue and the OkHttp client. The logged-in user lives both in memory and in
 * preferences under USER as JSON, and it is reloaded on each start. Every request method builds a
 * URL from a bean through a helper class and hands it to send, which wraps it in a BeanRequest
 * with caching off. The reply is parsed with the bean's own type reference before the listener
 * sees it. getInstance returns null until onCreate has run.
 */
package hnzx.pydaily;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.Map;

import hnzx.pydaily.network.GetAdData;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.network.VEUtil;
import hnzx.pydaily.requestbean.BaseBeanReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.socket.DeviceInfo;
import hnzx.pydaily.tools.SPUtil;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * The application: the logged-in user, the request queue that sends every request bean, the uploads,
 * and the WebView font size.
 */
public class App extends Application {

    public static String defaultShareImg = "http://wap.news.example/images/share.png";//分享默认图片

    /**
     * Assigned in onCreate; static so code without a Context can reach the application.
     */
    private static App instance;

    public final LogUtil Log = new LogUtil();

    private static final String USER = "user";//登录用户 (SetMemberLoginRsp as JSON)

    /**
     * Null means logged out; kept in step with the JSON stored under USER by setUser and logout.
     */
    private SetMemberLoginRsp user;
    /**
     * One queue shared by every bean request sent through send.
     */
    private RequestQueue queue;
    private OkHttpClient okHttpClient;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of setup so that anything called from here on can already use
        // getInstance.
        instance = this;
        queue = Volley.newRequestQueue(this);
        okHttpClient = new OkHttpClient();
        DeviceInfo.init(this);
        // After logout or on a first run the stored value is empty, so the check below leaves user
        // null and isLogin false.
        String json = (String) SPUtil.get(this, USER, "");
        if (!TextUtils.isEmpty(json)) {
            user = JSON.parseObject(json, SetMemberLoginRsp.class);
        }
    }

    public boolean isLogin() {
        // Login state is only whether a user object is held; no token or expiry is checked here.
        return user != null;
    }

    /**
     * 登录用户. Not getUser(): ContextWrapper.getUser() (returning UserHandle) is in android-all, so that name
     * can't be declared here.
     */
    public SetMemberLoginRsp getLoginUser() {
        return user;
    }

    public void setUser(SetMemberLoginRsp user) {
        // Memory and preferences are written together so the same user is restored by onCreate
        // after a restart.
        this.user = user;
        SPUtil.put(this, USER, JSON.toJSONString(user));
    }

    public void updateUser(SetMemberLoginRsp user) {
        setUser(user);
    }

    public void logout() {
        // The empty string matches the isEmpty check in onCreate, so the next launch also starts
        // logged out.
        user = null;
        SPUtil.put(this, USER, "");
    }

    /**
     * 字号: the WebView font size SettingActivity keeps (16, 18, 20 or 22).
     */
    public int getSize() {
        // The cast expects the value written by setSize to come back as an Integer; 18 is used
        // when nothing is stored yet.
        return (Integer) SPUtil.get(this, BaseConstant.textSizePosition, 18);
    }

    public void setSize(int size) {
        SPUtil.put(this, BaseConstant.textSizePosition, size);
    }

    /** Nothing in the app reads its screens back, so none is kept. */
    public void addActi(Activity activity) {
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which makes this false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public <T> void requestJsonData(BaseBeanReq<T> req, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        // GET requests carry no form params; everything the server needs must be in the URL built
        // from the bean.
        send(Request.Method.GET, GetData.requestJsonUrl(req), null, req, listener, errorListener);
    }

    public <T> void requestOnlineShopJsonData(BaseBeanReq<T> req, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, GetOnlineshopData.requestJsonUrl(req), null, req, listener, errorListener);
    }

    public <T> void requestAdJsonData(BaseBeanReq<T> req, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, GetAdData.requestJsonUrl(req), null, req, listener, errorListener);
    }

    public <T> void requestPostJsonData(BaseBeanReq<T> req, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        // POST takes its URL and its form params from two separate GetData helpers;
        // BeanRequest.getParams hands the map to Volley as the body.
        send(Request.Method.POST, GetData.requestPostJsonUrl(req), GetData.getPostParams(req), req, listener, errorListener);
    }

    private <T> void send(int method, String url, Map<String, String> params, BaseBeanReq<T> req,
                          Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        // A null error listener is swapped for a default VEUtil.errorListener, so a failure always
        // reaches some handler.
        BeanRequest<T> request = new BeanRequest<>(method, url, params, req, listener,
                errorListener == null ? new VEUtil.errorListener() : errorListener);
        // Caching is off, so each call goes to the network even when the same URL was fetched
        // before.
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * 上传图片
     */
    public void doPostAsync(String url, File file, Callback callback) {
        upload(url, file, MediaType.parse("image/*"), callback);
    }

    /**
     * 上传文件 (音频, 视频)
     */
    public void doPostAsyncfile(String url, File file, Callback callback) {
        upload(url, file, MediaType.parse("application/octet-stream"), callback);
    }

    private void upload(String url, File file, MediaType type, Callback callback) {
        // A multipart form with a single part named "file", carrying the file under its own name
        // and the caller's content type.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(type, file))
                .build();
        // enqueue returns at once; OkHttp calls the callback on its own worker thread, not the
        // main thread.
        okHttpClient.newCall(new okhttp3.Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * A request bean sent through Volley; the reply is parsed with fastjson and the bean's type reference.
     */
    static class BeanRequest<T> extends Request<BaseBeanRsp<T>> {
        /**
         * Null for GET requests, which send no form body.
         */
        private final Map<String, String> params;
        /**
         * Kept only to supply the type reference used when parsing the reply.
         */
        private final BaseBeanReq<T> req;
        private final Response.Listener<BaseBeanRsp<T>> listener;

        BeanRequest(int method, String url, Map<String, String> params, BaseBeanReq<T> req,
                    Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.req = req;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected Response<BaseBeanRsp<T>> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header, with UTF-8 when the header names
                // none.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // A type reference keeps the generic T, which would otherwise be lost to erasure,
                // so data entries parse into the bean's own class.
                BaseBeanRsp<T> rsp = JSON.parseObject(json, req.myTypeReference());
                return Response.success(rsp, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any failure, such as malformed JSON, becomes a ParseError and goes to the error
                // listener instead of the success listener.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(BaseBeanRsp<T> response) {
            // There is no null check here, so callers must pass a success listener even though a
            // null error listener is allowed.
            listener.onResponse(response);
        }
    }

    /**
     * 日志
     */
    public static class LogUtil {
        private static final String TAG = "pydaily";

        public void d(Object msg) {
            android.util.Log.d(TAG, String.valueOf(msg));
        }

        public void e(Object msg) {
            // A Throwable is logged with an empty message so that its stack trace is printed.
            if (msg instanceof Throwable) {
                android.util.Log.e(TAG, "", (Throwable) msg);
            } else {
                android.util.Log.e(TAG, String.valueOf(msg));
            }
        }
    }
}
