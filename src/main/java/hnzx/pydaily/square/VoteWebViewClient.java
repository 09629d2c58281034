/*
 * Keeps navigation inside the web view: a tel: link opens the dialer with that number through the
 * activity, any other URL loads into the same view, and resource loads trigger nothing.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VoteWebViewClient extends WebViewClient {
	final VoteContentActivity activity;

	VoteWebViewClient(VoteContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		}
		view.loadUrl(url);
		return true;
	}
}
