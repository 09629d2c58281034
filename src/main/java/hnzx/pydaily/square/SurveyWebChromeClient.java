/*
 * Restyles paragraphs in any web view it is attached to by rerunning the script below on each
 * progress update, so paragraphs that appear later in the load are caught too.
 */
package hnzx.pydaily.square;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SurveyWebChromeClient extends WebChromeClient {
	final SurveyContentActivity activity;
	// Doubles the line height of every paragraph on the page
	String js = " var plist = document.getElementsByTagName(\"p\");" + "for(var i=0;i<plist.length;i++){plist.item(i).style.lineHeight = \"200%\";}";

	SurveyWebChromeClient(SurveyContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		view.loadUrl("javascript:" + js);
	}
}
