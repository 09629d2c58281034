/*
 * Shows one disclosure item picked by the "sourid" int extra. onCreate binds the views, afrerViews
 * sets up the WebView and its JavaScript bridge, and getData sends two separate JSON requests, one
 * for the item's details and one for its followers. The details callback stores mSourceBean, fills
 * the text views and loads the HTML body. When the page finishes, a script makes every image
 * clickable, calling back into openImages to open the image viewer. Share and comment both read
 * mSourceBean, so they only act once the details response has arrived.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.umeng.socialize.UMShareAPI;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.MoveFellowsAdapter;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.news.NewsWebImageActivity;
import hnzx.pydaily.requestbean.BeanGetInteractDetails;
import hnzx.pydaily.requestbean.BeanGetMemberInformation;
import hnzx.pydaily.requestbean.BeanGetSourceDetails;
import hnzx.pydaily.requestbean.BeanGetSourceFellows;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberInformation;
import hnzx.pydaily.responbean.GetSourceDetailsBean;
import hnzx.pydaily.responbean.GetSourceFellowsBean;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoveDiscloseContentActivity extends Activity implements View.OnClickListener {


    /**
     * Bridge object exposed to page scripts as "imagelistner". The injected script passes the
     * clicked image src and the array of all srcs, but only the clicked url is forwarded to the
     * image screen.
     */
    public  class openImages {
		@JavascriptInterface
		public void openImage(String url, String[] noSpanningImgUrl) {
			Intent i=new Intent(MoveDiscloseContentActivity.this, NewsWebImageActivity.class);
			i.putExtra(NewsWebImageActivity.IMGURL, url);
			IntentUtils.getInstance().startActivity(MoveDiscloseContentActivity.this,i);			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reporter_content);
		// A missing extra gives 0, and the requests are still sent with sourceid 0.
		mSourid = getIntent().getIntExtra("sourid", 0);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.comment).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		state = (TextView) findViewById(R.id.state);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		comments = (TextView) findViewById(R.id.comments);
		details = (WebView) findViewById(R.id.details);
		mListView = (ListView) findViewById(R.id.mListView);
		mReporter = (LinearLayout) findViewById(R.id.mReporter);
		// Must run after the views are bound, because it uses mListView and details.
		afrerViews();
	}

	void afrerViews() {
		mAdapter = new MoveFellowsAdapter();
		mListView.setAdapter(mAdapter);
		setWebView(details);
		// The name must match window.imagelistner in the script built by addImageClickListner, or
		// clicks reach nothing.
		details.addJavascriptInterface(new openImages(), "imagelistner");
		getData();
	}
	/**
	 * The two requests are independent and can answer in either order. No error listener is given,
	 * so a failure just leaves the views unfilled.
	 */
	private void getData() {
		BeanGetSourceDetails netPostDetailsRequest = new BeanGetSourceDetails();
		netPostDetailsRequest.sourceid = mSourid;
		App.getInstance().requestJsonData(netPostDetailsRequest,new sourceDetailsListener(), null);
		BeanGetSourceFellows beanGetSourceFellows = new BeanGetSourceFellows();
		beanGetSourceFellows.sourceid = mSourid;
		App.getInstance().requestJsonData(beanGetSourceFellows,new sourceFollowsListener(), null);
	}

	TextView title, state, name, time, comments;
	LinearLayout mReporter;
	WebView details;
	/**
	 * Does nothing until the details response has set mSourceBean. It passes the sourceid from the
	 * response rather than mSourid.
	 */
	void comment(){
		if (mSourceBean==null) {
			return;
		}
		Intent intent=new Intent(this, DiscloseCommentsActivity.class);
		intent.putExtra("sourceid", mSourceBean.sourceid);
		IntentUtils.getInstance().startActivity(this,intent);
	}
	/**
	 * Forwards results to the share SDK so share flows started from ShareNewsDialog can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}
	/**
	 * Wraps the HTML fragment in a full page whose CSS caps images at 100% width with auto height.
	 * A 2000px-wide image in a narrower WebView is therefore scaled to the view width, keeping its
	 * aspect ratio.
	 */
	String getSing_Column(String str){
		StringBuilder imgurl =new StringBuilder();
		imgurl.append("<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>");
		imgurl.append(str);
		imgurl.append("</body></html>");
		return imgurl.toString();
	}
	/**
	 * Collects every img src into imgs and gives each image an onclick that calls the bridge. It
	 * has to run after the page has loaded, otherwise there are no img elements to find, which is
	 * why onPageFinished calls it.
	 */
	final void addImageClickListner(){
		details.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); " +
				"var imgs = new Array() ;" +
				"for(var i=0;i<objs.length;i++) " +
				" {" +
				"imgs.push(objs[i].src);    " +
				"objs[i].onclick=function()   " +
				"   {          " +
				"window.imagelistner.openImage(this.src,imgs);      " +
				"}  " +
				"}" +
				"})()");		
	}
	WebViewClient wvc = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every navigation inside this WebView; returning true tells the WebView the app
			// handled the url itself.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs again after each finished page, so images on any page navigated to inside the
			// view also get click handlers.
			addImageClickListner();
		}
	};

	private void setWebView(WebView details) {
			details.getSettings().setSupportZoom(true); // 支持缩放
			details.getSettings().setBuiltInZoomControls(false);//设置是否支持缩放控件
			details.getSettings().setDefaultTextEncodingName("utf-8"); // 设置字符编码
			details.getSettings().setSupportMultipleWindows(true);
			details.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			details.getSettings().setJavaScriptEnabled(true);
			details.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			details.setWebChromeClient(wcc);
			details.setWebViewClient(wvc);
	}
	        /**
	         * Sets a 200% line height on every p element. The script is reapplied on each progress
	         * change so paragraphs added as loading continues are styled too; early calls may find
	         * none.
	         */
	        WebChromeClient wcc = new WebChromeClient(){
				String js = " var plist = document.getElementsByTagName(\"p\");"
						+"for(var i=0;i<plist.length;i++){plist.item(i).style.lineHeight = \"200%\";}" ;
				
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					view.loadUrl("javascript:"+js);
				}
	        	
	        };
	
	ListView mListView;

	GetSourceDetailsBean mSourceBean;

	void share(){
		if (mSourceBean==null) {
			Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
			return;
		}
		// Takes the first entry's array and uses its element 0 as the share image. With no images,
		// photo stays a fresh one-element array, so null is passed as the image.
		List<String[]> list = mSourceBean.getImageList(mSourceBean.details);
		String [] photo = new String[1];
		if (list.size()!=0) {
			photo = list.get(0);
		}
		String details = mSourceBean.details;
		// Three passes turn the body into plain share text: remove img...</img> pairs, then remove
		// self-closing tags whose attributes are letter-only names with quoted values, then
		// flatten the rest with Html.fromHtml. Example: "<p>Hi<img src='x.jpg'/></p>" becomes
		// "<p>Hi</p>" after the second pass and "Hi" after the third.
		String regex="<img[^>]*>[\\s\\S]*?</img>(?i)";
		Pattern pattern=Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher=pattern.matcher(details);
		String string=matcher.replaceAll("");
		String regex2="<[a-zA-Z]+(\\s+[a-zA-Z]+\\s*=\\s*(\"([^\"]*)\"|'([^']*)'))*\\s*/>";
		Pattern pattern2=Pattern.compile(regex2, Pattern.CASE_INSENSITIVE);
		Matcher matcher2=pattern2.matcher(string);
		String string2=matcher2.replaceAll("");
		ShareNewsDialog shareNewsDialog = new ShareNewsDialog(this, ShareData.initShareData(this,mSourceBean.title,
				Html.fromHtml(string2).toString(),
				photo[0], "http://a.app.qq.com/o/simple.jsp?pkgname=com.hnzxcm.nydaily"));
		if (!shareNewsDialog.isShowing()) {
			shareNewsDialog.show();
		}
	}

	 /**
	  * On a verified response, takes data.get(0), which requires at least one entry. plnum + ""
	  * turns the comment count into text, and the body is loaded with a null base URL through
	  * getSing_Column.
	  */
	 class sourceDetailsListener implements Response.Listener<BaseBeanRsp<GetSourceDetailsBean>> {
		@Override
		public void onResponse(BaseBeanRsp<GetSourceDetailsBean> respone) {
			if (respone.verification) {
				mSourceBean = respone.data.get(0);
				title.setText(mSourceBean.title);
				comments.setText(mSourceBean.plnum + "");
				details.loadDataWithBaseURL(null,getSing_Column(mSourceBean.details),"text/html","UTF-8",null);
				time.setText(mSourceBean.addtime);
				state.setText(mSourceBean.provideWay);
			}
		}
	}
	 /**
	  * Keeps the returned list and hands it to the adapter.
	  */
	 class sourceFollowsListener implements Response.Listener<BaseBeanRsp<GetSourceFellowsBean>> {
		@Override
		public void onResponse(BaseBeanRsp<GetSourceFellowsBean> respone) {
			if (respone.verification) {
				listSourceFellows = respone.data;
				mAdapter.addData(listSourceFellows);
			}
		}
	}
	int mSourid;
	MoveFellowsAdapter mAdapter;
	List<GetSourceFellowsBean> listSourceFellows = new ArrayList<GetSourceFellowsBean>();
	 /**
	  * Receives the raw response string and parses it with fastjson's TypeReference. It sets the
	  * name only when the response is verified and data has at least one entry.
	  */
	 class memberListener implements Response.Listener<String> {
		@Override
		public void onResponse(String responseStr) {
			BaseBeanRsp<GetMemberInformation> respone = JSON.parseObject(
					responseStr, new TypeReference<BaseBeanRsp<GetMemberInformation>>() {
					});
			if (respone.verification && respone.data != null
					&& respone.data.size() > 0) {
				GetMemberInformation information = respone.data.get(0);
				name.setText("姓名:" + information.realname);
			}
		}
	}

	 @Override
	 public void onClick(View view) {
		 switch (view.getId()) {
			 case R.id.back:
				 finish();
				 break;
			 case R.id.share:
				 share();
				 break;
			 case R.id.comment:
				 comment();
				 break;
		 }
	 }
	 BeanGetInteractDetails mDetailsRequest;
	 BeanGetMemberInformation mMemberRequest;
}
