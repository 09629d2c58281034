/*
 * Shows the detail screen for one item. onCreate reads the "infoid" extra, binds the views, sets
 * up the WebView and requests the detail through App. dataListener fills the title, institution
 * name, release time and HTML body; errorListener switches to the error view, whose retry button
 * calls getData again. The WebView clients call addImageClickListner so tapped images are reported
 * to JavascriptInterfaces. A receiver for action "3" raises the comment count and passes any "3"
 * extra to goldHandler, which shows a GoldDialog kept in shownGoldDialog; onDestroy unregisters
 * the receiver, clears handler work and dismisses that dialog.
 */
package hnzx.pydaily.goverment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InstitutionRecyclerAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogInstitu;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetMediaInfodetailReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsInfodetailRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.SingleUtil;
import hnzx.pydaily.view.NoScrollListView;

public class ActivityInfodetail extends SlidingActivity {

    TextView other, newTitle, state, comment, timer, topTitle;
    /**
     * ismedia stays 8 here; it is forwarded to DialogInstitu and ActivityInstituComment, where 8
     * selects the media comment request.
     */
    int infoid, ismedia = 8;
    WebView web;
    InstitutionRecyclerAdapter adapter;
    NoScrollListView listView;
    /**
     * Both clients hold this activity so they can call addImageClickListner while the page loads
     * and when it finishes.
     */
    WebViewClient wvc = new InfoWebViewClient(this);
    WebChromeClient wcc = new InfoWebChromeClient(this);
    MultiStateView mMultiStateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when the launching intent carries no "infoid".
        infoid = getIntent().getIntExtra("infoid", 1);
        setContentView(R.layout.activity_info);
        other = (TextView) findViewById(R.id.other);
        newTitle = (TextView) findViewById(R.id.newTitle);
        state = (TextView) findViewById(R.id.state);
        comment = (TextView) findViewById(R.id.comment);
        timer = (TextView) findViewById(R.id.timer);
        topTitle = (TextView) findViewById(R.id.topTitle);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        // 1: error state
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry(v);
            }
        });
        web = (WebView) findViewById(R.id.web);
        // The WebView is configured before the request, so the response HTML renders with
        // JavaScript and the image bridge already attached.
        initData();
        // Registered in onCreate and unregistered in onDestroy, so the comment count keeps
        // updating while this screen is in the background.
        IntentFilter filter = new IntentFilter();
        filter.addAction("3");
        registerReceiver(receiver, filter);
    }


    void initData() {
        setWebView(web);
        getData();
    }

    void getData() {
        // 3: loading state
        mMultiStateView.setViewState(3);

        GetMediaInfodetailReq request = new GetMediaInfodetailReq();
        request.infoid = infoid;
        App.getInstance().requestJsonData(request, new dataListener(), new errorListener());
    }

    public void retry(View v) {
        getData();
    }

    public void topBack(View v) {
        finish();
    }

    //WebView
    private void setWebView(WebView web) {
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web.setWebChromeClient(wcc);
        web.setWebViewClient(wvc);
        // The page sees this object as window.imagelistner, the name the script in
        // addImageClickListner calls.
        web.addJavascriptInterface(new JavascriptInterfaces(), "imagelistner");
    }

    final void addImageClickListner() {

        // The script collects every img src into imgs and sets each image's onclick to call
        // openImage with its own src and the full list. It runs many times per page, but because
        // onclick is assigned rather than added, each image ends up with one handler.
        web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgs = new Array() ;" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgs.push(objs[i].src);    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src,imgs);  " +
                "    }  " +
                "}" +
                "})()");

    }

    public class JavascriptInterfaces {

        /**
         * The annotation is what lets page script call this method; it prints the tapped source
         * and the array.
         */
        @JavascriptInterface
        public void openImage(String img, String[] imgs) {

            System.out.println(img);
            System.out.println("objImg_____" + imgs);
        }

    }

    public void c(View v) {
        // Opens the comment dialog for this infoid with type 1, the tag "3" and ismedia.
        new DialogInstitu(this, infoid, 1, null, "3", ismedia).show();
    }

    public void comment(View v) {
        // Passes the header texts currently on screen, so the comment screen shows them without
        // fetching again; before the response arrives these are whatever the layout holds.
        Intent intent = new Intent(this, ActivityInstituComment.class);
        intent.putExtra("titles", newTitle.getText().toString());
        intent.putExtra("states", state.getText().toString());
        intent.putExtra("timers", timer.getText().toString());
        intent.putExtra("infoid", infoid);
        intent.putExtra("ismedia", ismedia);
        intent.putExtra("infotype", 1);
        IntentUtils.getInstance().startActivity(this, intent);
    }

    //接收其他界面发来的广播
    BroadcastReceiver receiver = new InfoCommentReceiver(this);

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Drops any pending dismiss task and closes a visible dialog so neither outlives the
        // activity's window.
        goldHandler.removeCallbacksAndMessages(null);
        if (shownGoldDialog != null && shownGoldDialog.isShowing()) {
            shownGoldDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Set by InfoGoldHandler each time it shows a dialog; only the latest one is kept.
     */
    GoldDialog shownGoldDialog;

    Handler goldHandler = new InfoGoldHandler(this);

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // 1: error state
            mMultiStateView.setViewState(1);

        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsInfodetailRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsInfodetailRsp> rsp) {
            // Only the first entry of rsp.data is read, so the response must carry at least one.
            newTitle.setText(rsp.data.get(0).title);
            state.setText(((rsp.data.get(0).institutionname)));
            // The institution line is hidden when the name is null or empty, and shown otherwise;
            // the release time below follows the same rule.
            state.setVisibility(TextUtils.isEmpty(rsp.data.get(0).institutionname) ? View.GONE : View.VISIBLE);
            timer.setText(rsp.data.get(0).releasetime);
            timer.setVisibility(TextUtils.isEmpty(rsp.data.get(0).releasetime) ? View.GONE : View.VISIBLE);
            // The description passes through SingleUtil.getSing_Column and is loaded with no base
            // URL as UTF-8 HTML.
            web.loadDataWithBaseURL(null,SingleUtil.getSing_Column( rsp.data.get(0).description), "text/html", "UTF-8", null);
            // 0: content state
            mMultiStateView.setViewState(0);
        }
    }
}
