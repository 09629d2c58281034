/*
 * Shows the URL from the launching intent in a WebView, with an encrypted user id appended as a
 * uid query parameter, and lets the page call goback and share on this activity through
 * JavaScript. MyWebViewClient hands tel, sms, mailto and intent links to other apps, shows the
 * progress dialog while a page loads, and records the finished page's title and URL, which share
 * and the back button read later. When the intent asks for it, a delayed ad-read request may
 * return a gift that goldHandler shows for 1.5 seconds. onResume loads a pending
 * Goanywhere.loginurl, with the uid added, once the user is logged in.
 */
package hnzx.pydaily.square;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.umeng.socialize.UMShareAPI;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.htmlTools.TDownloadListener;
import hnzx.pydaily.htmlTools.TWebChromeClient;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.requestbean.SetAdreadAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.tools.WebUtil;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReaderWebviewActivity extends Activity implements android.view.View.OnClickListener{
	private TextView title ;
	private ImageView freeBack;
	private WebView web;
	String url;
	boolean isVisible;
	boolean isOtherAppLink;

	/**
	 * Header flag from the intent, 0 when absent; with 0 the top bar is shown whatever isVisible
	 * says.
	 */
	int isshowhead = 0;
	SweetAlertDialog pDialog;
	private  FrameLayout topwhite;
	boolean isAdread;

	/**
	 * Both stay null until the first page finishes loading, which share and the back button rely
	 * on.
	 */
	String shareTitle;
	String shareUrl;

	/**
	 * Set by intview so that its setup and first load run once per activity instance.
	 */
	boolean isFrist;

	boolean isService;
 	boolean isFromShop;
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" }) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reader_webview);
		topwhite= (FrameLayout) findViewById(R.id.top_white);
		((TextView)findViewById(R.id.back)).setOnClickListener(this);
		title=(TextView)findViewById(R.id.title);
		freeBack= (ImageView) findViewById(R.id.freeBack);
		freeBack.setOnClickListener(this);
		web=(WebView)findViewById(R.id.web);
		url=getIntent().getStringExtra("url");
		isVisible = getIntent().getBooleanExtra("isVisible", false);
		isOtherAppLink=getIntent().getBooleanExtra("isOtherAppLink", false);
		isAdread =getIntent().getBooleanExtra("isAdread", false);
		isshowhead = getIntent().getIntExtra("isshowhead", 0);
		isService = getIntent().getBooleanExtra("isService", false);
		isFromShop = getIntent().getBooleanExtra("isFromShop", false);
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("正在加载...");
		pDialog.setCancelable(true);
		pDialog.setCanceledOnTouchOutside(true);
		// Dismisses on back but returns false, so the dialog still gets the key for its own
		// handling.
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					pDialog.dismiss();
				}
				return false;
			}
		});
		intview();
	}

	private void  intview(){
		if(isFrist)
			return;
		isFrist=true;
		title.setVisibility(View.GONE);
		// Example: isVisible false, isshowhead 1 and isService true hides the bar here, then the
		// check below shows it again.
		if (isVisible || isshowhead==0) {
			topwhite.setVisibility(View.VISIBLE);
		} else {
			topwhite.setVisibility(View.GONE);
		}
		if (isOtherAppLink) {
			freeBack.setVisibility(View.VISIBLE);
		}
		if(isService && isshowhead == 1){
			topwhite.setVisibility(View.VISIBLE);
		}
		WebUtil.setWebView(web,this);
		// js接口api
		web.addJavascriptInterface(new Goanywhere(this, web), "Android");
		// The same interface type is registered under three names, so pages that use any of these
		// names reach it.
		web.addJavascriptInterface(new Goanywhere(this, web), "jsInterfaceGo");
		web.addJavascriptInterface(new Goanywhere(this, web), "choose");
		web.loadUrl("javascript:alert(injectedObject.toString())");

		web.setWebViewClient(new MyWebViewClient());
		web.setWebChromeClient(new TWebChromeClient());
		web.setDownloadListener(new TDownloadListener());
		if(getIntent()!=null){

			// Exposes this activity itself, so page scripts can call the goback and share methods
			// below.
			web.addJavascriptInterface(this, "jsInterfaceName");
			try {
				String uid;
				// Logged-out users send "-10000" through the same encryption; isFromShop picks
				// which key is used.
				if(App.getInstance().isLogin()){
					uid=Algorithm.DesEncrypt(Integer.toString(App.getInstance().getLoginUser().userid),isFromShop?"YOUR_SHOP_DES_KEY":"YOUR_DES_KEY");
				}else {//没有登录
					uid=Algorithm.DesEncrypt("-10000",isFromShop?"YOUR_SHOP_DES_KEY":"YOUR_DES_KEY");
				}
				// Example: a URL with a query such as a/b?x=1 becomes a/b?x=1&uid=..., while a/b
				// becomes a/b?uid=...; if encryption throws, the URL loads unchanged.
				if(url.contains("?")){
					url=url+"&uid="+uid;
				}else {
					url=url+"?uid="+uid;
				}

			}catch (Exception e){

			}
			web.loadUrl(url);
		}

		// The ad-read credit is requested 2000 ms after setup, through setAddreadAdd.
		if(isAdread==true){
			new Handler().postDelayed(new Runnable() {
				public void run() {
					setAddreadAdd();
				}
			}, 2000);
		}

	}

	/**
	 * Sends user id 0 when logged out; only a success listener is passed, so failed requests show
	 * nothing.
	 */
	void setAddreadAdd(){
		SetAdreadAddReq s = new SetAdreadAddReq();
		s.userid=App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:0;
		App.getInstance().requestJsonData(s, new setAdreadAddListener(), null);
	}

	/**
	 * Receives the gift text from setAdreadAddListener; the dialog is skipped when the activity is
	 * finishing and is cancelled after 1500 ms.
	 */
	private Handler goldHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Object gift = msg.obj;
			final GoldDialog goldDialog=new GoldDialog(ReaderWebviewActivity.this,gift.toString());
			if(!isFinishing()){
				goldDialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						goldDialog.cancel();
					}
				},1500);
			}
		}
	};

	private class setAdreadAddListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>>{
		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> stateSuccessRspBaseBeanRsp) {
			// A dialog is shown only for a verified response whose first record has a non-empty
			// gift.
			if(stateSuccessRspBaseBeanRsp.verification&&stateSuccessRspBaseBeanRsp.data.size()>0
					&&stateSuccessRspBaseBeanRsp.data.get(0).gift!=null
					&&!TextUtils.isEmpty(stateSuccessRspBaseBeanRsp.data.get(0).gift)){
				Message msg = new Message();
				msg.obj = stateSuccessRspBaseBeanRsp.data.get(0).gift;
				goldHandler.sendMessage(msg);
			}
		}
	}
	
	@SuppressLint("JavascriptInterface") @JavascriptInterface
		 public void goback() {
		finish();
		 }

	/**
	 * Needs shareUrl from onPageFinished, so it shows a failure toast until a page has loaded; a
	 * null title becomes "" and a null image becomes App.defaultShareImg.
	 */
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public void share(String imgurl) {
		if(shareUrl==null){
			Toast.makeText(ReaderWebviewActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
			return;
		}
		ShareNewsDialog shareNewsDialog = new ShareNewsDialog(ReaderWebviewActivity.this,
				ShareData.initShareData(ReaderWebviewActivity.this,shareTitle!=null?shareTitle:"",
						shareTitle!=null?shareTitle:"",imgurl==null? App.defaultShareImg:imgurl, shareUrl));
        if(!shareNewsDialog.isShowing()){
            shareNewsDialog.show();
        }
	}
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (!TextUtils.isEmpty(url)) {
				// 判断电话
				if (url.startsWith("tel:")) {
					ReaderWebviewActivity.this.startActivity(new Intent(
							Intent.ACTION_DIAL, Uri.parse(url)));
					return true;
				}
				// 判断短信
				if (url.startsWith("sms:")) {
					// Example: sms:123?body=hi you is decoded and stripped of spaces, giving
					// number 123 and body hiyou; without a body part nothing matches and the link
					// falls through to the WebView.
					Pattern p = Pattern.compile("sms:([\\d]*?)\\?body=([\\w\\W]*)");
					Matcher m = p.matcher(Uri.decode(url).replace(" ", ""));
					if (m.find()) {
						String number = m.group(1);
						String body = m.group(2);
						Uri uri = Uri.parse("smsto:" + number);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.putExtra("sms_body", body);
						startActivity(it);
						return true;
					}
				}
				// 判断邮箱
				if (url.startsWith("mailto:")) {
					MailTo mt = MailTo.parse(url);
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
					i.putExtra(Intent.EXTRA_CC, mt.getCc());
					i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
					i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
					// Only that mail package is targeted; if it is missing the exception is logged
					// and the link still counts as handled.
					i.setPackage("com.android.email");
					i.setType("text/plain");
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					try {
						ReaderWebviewActivity.this.startActivity(i);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				// 判断 intent 网址形式
				if (url.startsWith("intent:")) {
					try {
						Intent intent = Intent.parseUri(url,
								Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						// Clearing component and selector leaves only the action and data to
						// choose the target activity.
						intent.setComponent(null);
						intent.setSelector(null);
						ReaderWebviewActivity.this.startActivity(intent);
						return true;
					} catch (URISyntaxException e) {
						e.printStackTrace();
						return true;
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						return true;
					}
				}

			}
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
		                            String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
			// Any certificate error cancels the load.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pDialog.dismiss();
			// Recorded after each finished page, so share sends the page currently shown.
			shareTitle = view.getTitle();
			shareUrl = url;
			Log.e("CD","url==>"+url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// tel: links show no progress dialog.
			if(!url.startsWith("tel:")) {
				pDialog.show();
				super.onPageStarted(view, url, favicon);
			}

		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=true;
		// Back first walks the WebView history; only with no history does the activity handle it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack(); // goBack()表示返回WebView的上一页面
			flag= false;
		}else{
			flag= super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	protected void onStop(){
		super.onStop();
		// JavaScript is off while stopped and turned back on in onResume.
		web.getSettings().setJavaScriptEnabled(false);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (web != null) {
			web.stopLoading();
			web.destroyDrawingCache();
			web.destroy();
		}
		WebUtil.releaseAllWebViewCallback();
	}
	@Override
	protected void onResume(){
		super.onResume();
		web.getSettings().setJavaScriptEnabled(true);
		if(App.getInstance().isLogin()){
			// loginurl is a static field shared with Goanywhere; it is cleared after loading so it
			// loads once, and stays set for the next resume if encryption throws.
			if(Goanywhere.loginurl!=null){
				try {
					String uid=Algorithm.DesEncrypt(Integer.toString(App.getInstance().getLoginUser().userid),isFromShop?"YOUR_SHOP_DES_KEY":"YOUR_DES_KEY");
					if(Goanywhere.loginurl.contains("?")){
						Goanywhere.loginurl=Goanywhere.loginurl+"&uid="+uid;
						web.loadUrl(Goanywhere.loginurl);
					}else {
						Goanywhere.loginurl=Goanywhere.loginurl+"?uid="+uid;
						web.loadUrl(Goanywhere.loginurl);
					}
					Goanywhere.loginurl=null;
				}catch (Exception e){

				}
			}
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			if (!web.canGoBack()){
				finish();
			}else {
				// With history present but no finished page yet, the back button closes the
				// activity instead of going back.
				if(shareTitle==null){
					finish();
				}else {
					web.goBack();
				}
			}
			break;
		case R.id.freeBack:
			if (!web.canGoBack()){
				finish();
			}else {
				web.goBack();
			}
			break;

		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to UMShareAPI so sharing started from the share dialog gets its
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
