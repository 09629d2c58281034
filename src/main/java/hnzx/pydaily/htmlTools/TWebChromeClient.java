package hnzx.pydaily.htmlTools;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the app's pages: script dialogs (alert, confirm) show as the platform's.
 */
public class TWebChromeClient extends WebChromeClient {
}
