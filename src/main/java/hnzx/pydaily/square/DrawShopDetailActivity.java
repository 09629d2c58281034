/*
 * Shows one merchant's details. It reads MerchantID from the launching intent and requests the
 * record through App's JSON request helper. The first returned record fills the icon, name,
 * address, hours and an HTML description WebView, and its phone number is kept so the user can
 * call it. Before each request the MultiStateView is set to state 3; a verified response sets
 * state 0, and a failed or unverified one sets state 1, whose view holds the retry button that
 * repeats the request.
 */
package hnzx.pydaily.square;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetDrawShopDetailReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawShopDetailRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.SingleUtil;

public class DrawShopDetailActivity extends Activity implements View.OnClickListener {
    int MerchantID;
    MultiStateView mMultiStateView;
    private WebView shopinstructions;
    private TextView shoptime;
    private TextView shopaddress;
    private TextView shopname;
    private ImageView shopicon;
    String number;
    private ImageView shoptel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_shop_detail);
        // Defaults to 0 when the extra is missing, and the request is still sent with that ID.
        MerchantID = getIntent().getIntExtra("MerchantID", 0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("商户详情");
        back.setOnClickListener(this);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        shopinstructions = (WebView) findViewById(R.id.shopinstructions);
        shoptime = (TextView) findViewById(R.id.shoptime);
        shopaddress = (TextView) findViewById(R.id.shopaddress);
        shopname = (TextView) findViewById(R.id.shopname);
        shopicon = (ImageView) findViewById(R.id.shop_icon);
        shoptel = (ImageView) findViewById(R.id.shoptel);
        shoptel.setOnClickListener(this);
        mMultiStateView.setViewState(3);
        // The retry button lives inside the view for state 1, the state set on failure; tapping it
        // resets to state 3 and sends the request again.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                getData();
            }
        });
        // Settings and clients are attached here, before any response can call loadDataWithBaseURL
        // on this view.
        setWebView(shopinstructions);
        getData();
    }

    /**
     * Called from onCreate and from retry; the result comes back asynchronously to
     * detailListenerListener or dataListError, never as a return value.
     */
    void getData() {
        GetDrawShopDetailReq getDrawShopDetailReq = new GetDrawShopDetailReq();
        getDrawShopDetailReq.MerchantID = MerchantID;
        App.getInstance().requestJsonData(getDrawShopDetailReq,
                new detailListenerListener(),
                new dataListError());
    }

    private class detailListenerListener implements Response.Listener<BaseBeanRsp<GetDrawShopDetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawShopDetailRsp> response) {
            if (response.verification) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shopicon.getLayoutParams();
                // Makes the icon a square two-ninths of the screen width; the division comes
                // first, so a 1080 px screen gives 1080/9 = 120, times 2 = 240 px. It is applied
                // before the data check, so the icon is resized even when the list is empty.
                layoutParams.width = ScreenUtil.getScreenWidth(DrawShopDetailActivity.this) / 9 * 2;
                layoutParams.height = layoutParams.width;
                // Only the first record is used; a verified but empty list leaves every view
                // unchanged yet still switches to state 0.
                if (response.data != null && response.data.size() > 0) {
                    GlideTools.GlideRound(response.data.get(0).indexImg, shopicon, R.drawable.bg_shop_icon);
                    shopname.setText(response.data.get(0).name);
                    shopaddress.setText(response.data.get(0).address);
                    shoptime.setText(response.data.get(0).worktime);
                    // The description is HTML run through SingleUtil.getSing_Column and loaded
                    // with no base URL, so relative links in it have nothing to resolve against.
                    shopinstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(
                            response.data.get(0).bewrite), "text/html", "UTF-8", null);
                    shopname.setText(response.data.get(0).name);
                    // number stays null until a verified, non-empty response arrives, and the
                    // phone button does nothing until then.
                    number=response.data.get(0).tel;
                }
            }
            // A response that fails verification gets the same state as a network error, so the
            // retry button is offered.
            mMultiStateView.setViewState(response.verification ? 0 : 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shoptel:
                if (number == null) {
                    break;
                }
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // The call starts only if CALL_PHONE is already granted; otherwise the tap does
                // nothing, because no permission request is made here.
                int phonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                if (phonePermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(phoneIntent);
                }
                break;
        }
    }

    private class dataListError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * 设置web属性
     */
    private void setWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(14);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so setWebView
     * receives this client and the one below as non-null.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        // Sets the line height of every p element to 200% of its font size.
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){" +
                "plist.item(i).style.lineHeight = \"200%\";" +
                "}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Injected on every progress callback rather than once, so paragraphs that appear
            // while the page is still loading also get the spacing.
            view.loadUrl("javascript:" + js);
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link inside this same WebView; returning true tells the WebView the app
            // has handled the URL.
            view.loadUrl(url);
            return true;
        }
    };
}
