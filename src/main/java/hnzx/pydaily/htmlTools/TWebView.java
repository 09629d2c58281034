package hnzx.pydaily.htmlTools;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import hnzx.pydaily.tools.SingleUtil;

/**
 * A WebView that shows an HTML fragment (an article body, goods notes) fitted to its width.
 */
public class TWebView extends WebView {

    public TWebView(Context context) {
        super(context);
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadData(String html) {
        loadDataWithBaseURL(null, SingleUtil.getSing_Column(html), "text/html", "UTF-8", null);
    }
}
