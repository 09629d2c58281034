/*
 * Shows a web page in a WebView. The URL comes from the launching intent and gets a uid query
 * parameter holding the user id passed through Algorithm.DesEncrypt, or -10000 for guests. Page
 * script can reach three Goanywhere objects and this activity's goback(), which closes the screen.
 * JavaScript is enabled in onResume and disabled in onStop, and the back key steps through page
 * history before leaving the activity.
 */
package hnzx.pydaily;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hnzx.pydaily.htmlTools.TDownloadListener;
import hnzx.pydaily.htmlTools.TWebChromeClient;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.square.Goanywhere;
import hnzx.pydaily.tools.WebUtil;

public class WebActivity extends AppCompatActivity {
    private WebView web;
    String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        web = (WebView) findViewById(R.id.web);

        WebUtil.setWebView(web, this);

        // Each script name gets its own Goanywhere instance, built with this activity and this
        // WebView.
        web.addJavascriptInterface(new Goanywhere(this, web), "Android");
        web.addJavascriptInterface(new Goanywhere(this, web), "jsInterfaceGo");
        web.addJavascriptInterface(new Goanywhere(this, web), "choose");
        web.addJavascriptInterface(this, "jsInterfaceName");

        web.loadUrl("javascript:alert(injectedObject.toString())");
        web.setWebViewClient(new MyWebViewClient());
        web.setWebChromeClient(new TWebChromeClient());
        web.setDownloadListener(new TDownloadListener());
        url = getIntent().getStringExtra(BaseConstant.WEBURL);
        try {
            String uu = App.getInstance().isLogin() ? Algorithm.DesEncrypt(Integer.toString(App.getInstance().getLoginUser().userid), "YOUR_KEY")
                    : Algorithm.DesEncrypt("-10000", "YOUR_KEY");
            // The parameter is joined with & when the URL already contains a ?, and otherwise
            // starts the query with ?. Any exception here, such as from a missing extra, is
            // swallowed and the URL is left as read.
            url = url + (url.contains("?") ? ("&uid=" + uu) : ("?uid=" + uu));
        } catch (Exception e) {
        }
        Log.e("CD","url=="+url);
        web.loadUrl(url);
    }

    @JavascriptInterface
    public void goback() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; only with no history left does the
        // activity handle the key itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        web.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web!=null) {
            web.stopLoading();
            web.destroyDrawingCache();
            web.destroy();
        }
        web.setVisibility(View.GONE);
        WebUtil.releaseAllWebViewCallback();
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("CD", "url==>" + url);
        }
    }
}
