package hnzx.pydaily.htmlTools;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the article pages: once a page has loaded, a tap on any of its images goes to
 * Js2JavaInterface.openImage, then doSomething() runs.
 */
public class TWebViewClient extends WebViewClient {
    /** For the given screen's web view; the client needs neither beyond the callbacks. */
    public TWebViewClient(Context context, WebView webView) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window."
                + HtmlParser.Js2JavaInterfaceName + ".openImage(this.src);};}})()");
        doSomething();
    }

    /** Runs after each page has loaded; a screen overrides it for its own follow-up. */
    public void doSomething() {
    }
}
