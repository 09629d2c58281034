/*
 * Shows an activity or vote web page, given in the intent's "url" extra, in a WebView with
 * JavaScript, DOM storage and geolocation turned on. onStart adds an encrypted user id as a uid
 * query parameter and loads the page. ActiveWebViewClient then writes shareTitle, shareUrl and the
 * title bar each time a page finishes. The share button appears only when a "voteid" extra is
 * given; it opens ShareNewsDialog with those values, and a reported share records a collect entry
 * for logged-in users. Pages can close the screen by calling goback through the "jsInterfaceName"
 * bridge.
 */
package hnzx.pydaily.square;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.htmlTools.TDownloadListener;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.tools.GiftShareUtils;

@SuppressWarnings("ALL")
public class ActiveWebActivity extends hnzx.pydaily.base.SlidingActivity implements ShareNewsDialog.ShareListener {
    // 加密用户 id 的 DES 密钥
    private static final String ENCRYPT_KEY = "CHANGEME";
    /**
     * Holds the last loaded address, including its uid parameter; onStart compares it with the
     * newly built address to decide whether to load again.
     */
    String url;
    String shareTitle;
    /**
     * Written by ActiveWebViewClient when a page finishes. It stays null until the first page has
     * finished, and initShare refuses to share while it is null.
     */
    String shareUrl;
    /**
     * Is -1 when the intent has no "voteid" extra, which hides the share button. Otherwise
     * setShare passes it to GiftShareUtils.SetCollect as the item id.
     */
    int voteid;
    WebView web;
    TextView topTitle;
    TextView other;
    boolean welcome;
    String name;
    /**
     * Stays false until onStart first loads, so the first start always loads, even if the built
     * address happens to equal url.
     */
    boolean loaded;
    /**
     * Built as a field holding this activity, so the client can write shareTitle, shareUrl and
     * topTitle back into it.
     */
    WebViewClient wvc = new ActiveWebViewClient(ActiveWebActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_web);
        web = (WebView) findViewById(R.id.web);
        topTitle = (TextView) findViewById(R.id.topTitle);
        other = (TextView) findViewById(R.id.other);
        other.setBackgroundResource(R.drawable.fenxiang);
        other.setOnClickListener(new shareListener());
        url = getIntent().getStringExtra("url");
        voteid = getIntent().getIntExtra("voteid", -1);
        name = getIntent().getStringExtra("name");
        if (voteid == -1) {
            other.setVisibility(View.GONE);
        } else {
            other.setVisibility(View.VISIBLE);
        }
        setWebView(web);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads the original extra each time instead of url, because url already carries a uid and
        // reusing it would append the parameter twice.
        String page = getIntent().getStringExtra("url");
        try {
            // 在链接后附加加密的用户 id
            String uid = "";
            if (App.getInstance().isLogin()) {
                // A logged-in user sends their numeric userid encrypted with the DES key. A guest
                // sends the fixed value "-10000" encrypted the same way, so the page gets a uid in
                // both cases.
                uid = Algorithm.DesEncrypt(Integer.toString(App.getInstance().getLoginUser().userid), ENCRYPT_KEY);
            } else {
                uid = Algorithm.DesEncrypt("-10000", ENCRYPT_KEY);
            }
            // Uses "&" when the address already has a query and "?" when it does not. For example,
            // "a.html?id=3" becomes "a.html?id=3&uid=X" and "a.html" becomes "a.html?uid=X". If
            // encryption throws, the empty catch leaves page as the plain extra.
            page = page + (page.contains("?") == true ? "&uid=" + uid : "?uid=" + uid);
        } catch (Exception e) {
        }
        // Loaded on the first start, and again only when the uid changed (back from a login the page asked for).
        if (loaded && page.equals(url)) {
            return;
        }
        loaded = true;
        url = page;
        web.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    private void setWebView(WebView web) {
        // Applies the shared settings first, then installs this screen's clients and download
        // listener and the two JavaScript bridges.
        setWebView(web, ActiveWebActivity.this);
        web.setBackgroundColor(getResources().getColor(android.R.color.white));
        web.setWebViewClient(wvc);
        web.setWebChromeClient(new WebChromeClient());
        web.setDownloadListener(new TDownloadListener());
        web.loadUrl("javascript:alert(injectedObject.toString())");
        // Page scripts see a Goanywhere object as "jsInterfaceGo" and this activity as
        // "jsInterfaceName"; the annotated goback is reachable through the second.
        web.addJavascriptInterface(new Goanywhere(ActiveWebActivity.this, web), "jsInterfaceGo");
        web.addJavascriptInterface(ActiveWebActivity.this, "jsInterfaceName");
    }

    @JavascriptInterface
    public void goback() {
        this.finish();
    }

    /**
     * Public and given a Context, so it can configure any WebView. The context is used only to
     * find the app-private "database" directory where geolocation data is stored.
     */
    public void setWebView(WebView web, Context c) {
        WebSettings set = web.getSettings();
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setSupportMultipleWindows(true);
        set.setPluginState(WebSettings.PluginState.ON);
        set.setJavaScriptEnabled(true);// 启用JS
        set.setBuiltInZoomControls(true);// 设置显示缩放按钮
        set.setUseWideViewPort(true); // 支持双击缩放
        set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        set.setAllowFileAccess(true);// //设置可以访问文件
        // With LOAD_NO_CACHE, every load, including the reload after the uid changes, is fetched
        // from the network.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);
        set.setGeolocationDatabasePath(c.getApplicationContext().getDir("database", 0)
                .getPath());
        set.setDatabaseEnabled(true);
        set.setGeolocationEnabled(true);// 启用地理定位
        // 开启DomStorage缓存
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setDomStorageEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView history. Only when there is no earlier
        // page does it fall through to the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes a View so it can serve as a click handler. It behaves like onKeyDown: it steps back in
     * page history and finishes only from the first page.
     */
    public void topBack(View v) {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the WebView together with the activity so it does not keep loading or
        // hold its resources.
        if (web != null) {
            web.stopLoading();
            web.destroyDrawingCache();
            web.destroy();
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks the user every time a page requests location. The last invoke argument is
            // false, so the answer is not remembered and later requests prompt again.
            new AlertDialog.Builder(ActiveWebActivity.this)
                    .setMessage("是否允许 " + origin + " 获取您的位置?")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    void initShare() {
        // Tapping share before any page has finished loading shows the "分享失败" toast instead of a
        // dialog.
        if (shareUrl == null) {
            Toast.makeText(ActiveWebActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // shareTitle is passed as both the title and the text, and no image is given.
        ShareNewsDialog dialog = new ShareNewsDialog(ActiveWebActivity.this, ShareData.initShareData(ActiveWebActivity.this, shareTitle, shareTitle, null, shareUrl));
        // Registering this activity lets the dialog call setShare back when a share is reported.
        dialog.setShareListener(ActiveWebActivity.this);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    class shareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            initShare();
        }
    }

    @Override
    public void setShare(String result) {
        if (App.getInstance().isLogin()) {
            GiftShareUtils tools = new GiftShareUtils(ActiveWebActivity.this);
            if (null != name) {
                if (name.equals("投票")) {
                    tools.SetCollect(5, 1, false, voteid, shareTitle);
                } else {
                    tools.SetCollect(4, 1, false, voteid, shareTitle);
                }
            }
        }
    }

    /**
     * onActivityResult 获得授权结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so that authorization screens the share SDK opened from
        // the dialog can complete.
        UMShareAPI.get(ActiveWebActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
