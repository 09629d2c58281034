/*
 * Calls addImageClickListner on every progress update, so images already on the page get click
 * handlers before loading finishes.
 */
package hnzx.pydaily.goverment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InfoWebChromeClient extends WebChromeClient {
    
    final ActivityInfodetail activity;

    InfoWebChromeClient(ActivityInfodetail activityInfodetail) {
        this.activity = activityInfodetail;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);


        activity.addImageClickListner();
    }

    String js = " var plist = document.getElementsByTagName(\"p\");" +
            "for(var i=0;i<plist.length;i++){plist.item(i).style.line-height = \"200%\";}";

}
