/*
 * Keeps navigation inside the WebView for ActivityInfodetail, sends tel: links to the dialer, and
 * attaches the image click script once a page finishes loading.
 */
package hnzx.pydaily.goverment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InfoWebViewClient extends WebViewClient {
    final ActivityInfodetail activity;

    InfoWebViewClient(ActivityInfodetail activityInfodetail) {
        this.activity = activityInfodetail;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String str) {
        // A tel: link opens the dialer with that number instead of loading in the page.
        if (str.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(str));
            activity.startActivity(intent);
            return true;
        }
        // Other URLs load in this same WebView, and returning true stops the system from opening
        // them elsewhere.
        view.loadUrl(str);// 如果想要继续使用本WebView加载html，则添加这行代码。否则不需要。
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {

        super.onPageFinished(webView, str);

        activity.addImageClickListner();

    }

    @Override
    public void onLoadResource(WebView webView, String str) {

    }



}
