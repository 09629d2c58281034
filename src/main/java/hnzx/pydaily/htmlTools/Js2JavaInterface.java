package hnzx.pydaily.htmlTools;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import hnzx.pydaily.news.NewsWebImageActivity;

/**
 * Script bridge of the article pages: a tapped image opens full screen (TWebViewClient makes the
 * page's images call openImage).
 */
public class Js2JavaInterface {
    private final Context context;

    public Js2JavaInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String url) {
        Intent intent = new Intent(context, NewsWebImageActivity.class);
        intent.putExtra(NewsWebImageActivity.IMGURL, url);
        context.startActivity(intent);
    }
}
