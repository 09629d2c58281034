/*
 * Shows the details of one survey, chosen by the "voteid" intent extra. After onCreate binds the
 * views, a spinner runs while a locally saved list is read and a detail request is sent. The first
 * item of a list fills the title, the date line and up to two web views. A verified response
 * replaces both the saved copy and detialBeans, while a failed request renders whatever was saved.
 * The survey page gets a uid query parameter holding the DES-encrypted user id, and both web views
 * share the chrome and view clients attached in setWebView.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetSurveyDetialReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSurveyDetialRsp;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.CDUtil;

import java.util.ArrayList;
import java.util.List;

public class SurveyContentActivity extends SlidingActivity {

	// DES key used to encrypt the user id appended to the survey URL
	private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

	/**
	 * Read from the "voteid" extra, or -1 when absent; it suffixes the cache key and is sent as
	 * themeid.
	 */
	int voteid;
	WebView web;
	TextView topTitle, other;
	View progressLayout, contentLayout;
	TextView titles, state;
	WebView webSurvey;
	String url;

	WebChromeClient wcc = new SurveyWebChromeClient(this);
	WebViewClient wvc = new SurveyWebViewClient(this);

	List<GetSurveyDetialRsp> detialBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_content);
		boolean isReadAdd = getIntent().getBooleanExtra("isAdReadAdd", false);
		if (isReadAdd && App.getInstance().isLogin()) {
			new AdreadAddUtils(this).setAddreadAdd();
		}
		// initView must come first: afterViews uses the bound views and reads voteid for the cache
		// key.
		initView();
		afterViews();

	}

	private void initView() {
		webSurvey = findView(R.id.webSurvey);
		web = findView(R.id.web);
		progressLayout = findView(R.id.progressLayout);
		contentLayout = findView(R.id.contentLayout);
		topTitle = findView(R.id.topTitle);
		other = findView(R.id.other);
		titles = findView(R.id.titles);
		state = findView(R.id.state);
		voteid = getIntent().getIntExtra("voteid", -1);
	}

	void afterViews() {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		findViewById(R.id.rotate).startAnimation(operatingAnim);
		progressLayout();
		// The key is GetData.GetSurveydetial followed by voteid, so voteid 12 appends "12"; the
		// cast expects a stored ArrayList.
		detialBeans = (ArrayList<GetSurveyDetialRsp>) CDUtil.readObject(GetData.GetSurveydetial + voteid);
		getData();
	}

	void getData() {
		GetSurveyDetialReq req = new GetSurveyDetialReq();
		req.themeid = voteid;
		if (App.getInstance().isLogin()) {
			req.userid = App.getInstance().getLoginUser().userid;
		} else {
			// Without a login the fixed id -10000 is sent; contentLayout encrypts the same value
			// into the uid parameter.
			req.userid = -10000;
		}
		App.getInstance().requestJsonData(req, new newsListener(), new newsError());

	}

	void progressLayout() {
		progressLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		other.setVisibility(View.GONE);
	}

	/**
	 * Does nothing for a null or empty list, so the spinner layout stays; otherwise only the first
	 * item is used.
	 */
	void contentLayout(List<GetSurveyDetialRsp> list) {
		if (list != null && !list.isEmpty()) {
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			other.setVisibility(View.VISIBLE);
			titles.setText(list.get(0).themename);
			state.setText(list.get(0).themedate);

			if (!TextUtils.isEmpty(list.get(0).url)) {
				webSurvey.setVisibility(View.VISIBLE);
				setWebView(webSurvey);
				try {
					String appUid;
					if (App.getInstance().isLogin()) {
						appUid = Algorithm.DesEncrypt(Integer.toString(App.getInstance().getLoginUser().userid), DES_KEY);
					} else {
						appUid = Algorithm.DesEncrypt("-10000", DES_KEY);
					}
					// The uid is joined with & when the URL already has a query and with ?
					// otherwise: "s" becomes "s?uid=E" and "s?a=1" becomes "s?a=1&uid=E".
					url = list.get(0).url + (list.get(0).url.contains("?") ? "&uid=" + appUid : "?uid=" + appUid);
				} catch (Exception e2) {
				}
				webSurvey.loadUrl(url);
			} else {
				webSurvey.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(list.get(0).institute)) {
				web.setVisibility(View.VISIBLE);
				setWebView(web);
				web.loadDataWithBaseURL(null, getSing_Column(list.get(0).institute), "text/html", "UTF-8", null);
			} else {
				web.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Wraps an HTML fragment in a full page whose style caps images at the view's width, with auto
	 * height keeping their proportions.
	 */
	public String getSing_Column(String str) {
		String html = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>";
		html += str;
		html += "</body></html>";
		return html;
	}

	class newsListener implements Response.Listener<BaseBeanRsp<GetSurveyDetialRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<GetSurveyDetialRsp> response) {
			// An unverified response is ignored: nothing is saved and the spinner layout stays up.
			if (response.verification) {
				CDUtil.saveObject(response.data, GetData.GetSurveydetial + voteid);
				detialBeans = response.data;
				contentLayout(response.data);
			}
		}
	}

	class newsError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError e) {
			// A saved list still renders here, so the page appears without network.
			contentLayout(detialBeans);
			// with nothing kept for this one to show, the spinner stops and the failure is told
			if (detialBeans == null || detialBeans.isEmpty()) {
				findViewById(R.id.rotate).clearAnimation();
				Toast.makeText(SurveyContentActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void topBack(View v) {
		// Walks back through the survey page's history first and finishes only when none is left;
		// the other web view's history is not consulted.
		if (webSurvey.canGoBack()) {
			webSurvey.goBack();
		} else {
			this.finish();
		}
	}

	private void setWebView(WebView mWebView) {
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// JavaScript must stay on for the paragraph script the chrome client injects on each
		// progress update.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.setWebChromeClient(wcc);
		mWebView.setWebViewClient(wvc);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

}
