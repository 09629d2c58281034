package hnzx.pydaily.htmlTools;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import hnzx.pydaily.App;

/**
 * A download link in a page (e.g. an app package) opens in the phone's browser, which downloads
 * it.
 */
public class TDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
