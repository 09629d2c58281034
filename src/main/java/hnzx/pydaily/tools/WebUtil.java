package hnzx.pydaily.tools;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * Common set-up of the app's web pages.
 */
public class WebUtil {

    /** Scripts, DOM storage and fitting the page to the screen width on. */
    public static void setWebView(WebView web, Context context) {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Clears the static config callback that old WebView versions keep (android.webkit.BrowserFrame),
     * which otherwise holds the last page's activity; does nothing where that field is absent.
     */
    public static void releaseAllWebViewCallback() {
        try {
            Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            // not on this WebView version
        }
    }
}
