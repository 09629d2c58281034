/*
 * Shows one prize draw, taking its id from the launching intent: getData requests the draw detail,
 * and luckListenerListener fills the introduction web view, award list, image pager and state
 * button, then chains a merchant request whose result detailListenerListener puts into the shop
 * fields. MultiStateView switches between loading, content and error, and its retry button calls
 * getData again. Clicks open the merchant page, the winner list, a phone call, the shake screen or
 * the share dialog. drawAwardList, drawDetailRsp and number stay unset until the responses arrive,
 * and the click and share paths check or read them. After a share, logged-in users trigger
 * SetCollect, whose response shows either a toast or a GoldDialog through goldHandler.
 */
package hnzx.pydaily.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jude.rollviewpager.RollPagerView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.DrawDetailAdapter;
import hnzx.pydaily.adapter.DrawDetailPicAdapter;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetDrawDetailReq;
import hnzx.pydaily.requestbean.GetDrawShopDetailReq;
import hnzx.pydaily.requestbean.SetMemberCollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawDetailRsp;
import hnzx.pydaily.responbean.GetDrawListRsp;
import hnzx.pydaily.responbean.GetDrawShopDetailRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.SingleUtil;
import hnzx.pydaily.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取指定抽奖的详情信息
 */
public class DrawDetailActivity extends AutoLayoutActivity implements View.OnClickListener, ShareNewsDialog.ShareListener {
    /**
     * Intent extra keys; other screens use them to pass the draw id and state.
     */
    public static String DRAWID = "drawid";
    public static String STATE = "state";
    MultiStateView mMultiStateView;
    private NoScrollListView listView;
    private FrameLayout adpicture;
    private TextView starttime;
    private LinearLayout stateLinear;
    private TextView stateBtn;
    private TextView shopname;
    private TextView shoptel;
    private TextView other;
    private TextView shoptime;
    private TextView shoptype;
    private TextView shopaddress;
    private ImageView shopicon;


    private DrawDetailAdapter adapter;
    private DrawDetailPicAdapter pictureAdapter;
    private WebView webInstructions;
    private WebView shopinstructions;
    private TextView winner;

    /**
     * Merchant phone number, taken from the merchant response; while it is null a tap on shoptel
     * does nothing.
     */
    String number;
    int drawid, state;
    int MerchantID;

    /**
     * Both are set only by a verified, non-empty detail response; drawDetailRsp is the first item
     * of drawAwardList, and initShare checks it for null before building a share.
     */
    ArrayList<GetDrawDetailRsp> drawAwardList;
    GetDrawDetailRsp drawDetailRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_award_list);
        // Runs AdreadAddUtils only when the launching intent sets isAdReadAdd to true and a user
        // is logged in.
        if (getIntent().getBooleanExtra("isAdReadAdd", false) && App.getInstance().isLogin())
            new AdreadAddUtils(this).setAddreadAdd();
        drawid = getIntent().getIntExtra(DRAWID, 0);
        state = getIntent().getIntExtra(STATE, 0);

        TextView mTvTitle = (TextView) findViewById(R.id.topTitle);
        TextView back_left = (TextView) findViewById(R.id.back);
        other = (TextView) findViewById(R.id.other);
        back_left.setOnClickListener(this);
        mTvTitle.setText("奖品一览");
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.fenxiang);
        other.setOnClickListener(this);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);

        stateLinear = (LinearLayout) findViewById(R.id.state_Linear);
        stateBtn = (TextView) findViewById(R.id.stateBtn);

        webInstructions = (WebView) findViewById(R.id.webInstructions);
        listView = (NoScrollListView) findViewById(R.id.listView);

        FrameLayout pictureLayout = (FrameLayout) findViewById(R.id.pictureLayout);
        TextView merchantDetails = (TextView) findViewById(R.id.merchantdetails);
        adpicture = (FrameLayout) findViewById(R.id.ad_picture);
        RollPagerView pager = (RollPagerView) findViewById(R.id.pager);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        shopinstructions = (WebView) findViewById(R.id.shopinstructions);
        shoptime = (TextView) findViewById(R.id.shoptime);
        shopaddress = (TextView) findViewById(R.id.shopaddress);
        shoptype = (TextView) findViewById(R.id.shoptype);
        shopname = (TextView) findViewById(R.id.shopname);
        shopicon = (ImageView) findViewById(R.id.shop_icon);
        shoptel = (TextView) findViewById(R.id.shoptel);
        starttime = (TextView) findViewById(R.id.starttime);

        winner = (TextView) findViewById(R.id.winner);

        winner.setOnClickListener(this);
        shoptel.setOnClickListener(this);
        stateBtn.setOnClickListener(this);
        merchantDetails.setOnClickListener(this);

        // 3: loading, 1: error, 0: content
        mMultiStateView.setViewState(3);
        // The retry button lives inside the error view (state 1); it switches back to loading and
        // repeats the whole request chain.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMultiStateView.setViewState(3);
                getData();
            }
        });

        adapter = new DrawDetailAdapter();
        listView.setAdapter(adapter);

        // The picture area spans the screen width, and its height is 40% of that width: on a 1080
        // px wide screen the result is 1080 x 432.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(this);
        layoutParams.height = (int) ((double) layoutParams.width * 0.4);

        pictureAdapter = new DrawDetailPicAdapter();
        pager.setHintView(null);
        pager.setAdapter(pictureAdapter);
        // Only webInstructions gets these settings and the line-height client; shopinstructions
        // keeps the WebView defaults.
        setWebView(webInstructions);
        getData();
    }

    /**
     * Called from onCreate and from the retry button. Success goes to luckListenerListener and
     * failure to errListener.
     */
    void getData() {
        GetDrawDetailReq bean = new GetDrawDetailReq();
        bean.DrawId = drawid;
        App.getInstance().requestJsonData(bean, new luckListenerListener(), new errListener());
    }

    /**
     * Splits the first item's comma-separated detailimages into pager pages, so "a.jpg,b.jpg"
     * gives two pages; the list must not be empty.
     */
    void setPicture(ArrayList<GetDrawDetailRsp> drawlistRsps) {
        List<String> strings = Arrays.asList(drawlistRsps.get(0).detailimages.split(","));
        pictureAdapter.notifyData(strings);
    }

    private void setWebView(WebView wv) {
        wv.getSettings().setSupportZoom(true);          //支持缩放
        wv.getSettings().setBuiltInZoomControls(false);  //不使用内置缩放控件
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setSupportMultipleWindows(true);//多窗口
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //允许JS自动打开窗口
        wv.getSettings().setJavaScriptEnabled(true);    //设置webview支持javascript脚本
        wv.getSettings().setDefaultFontSize(14);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.setWebChromeClient(wcc);
    }

    /**
     * At each progress update the client runs the script in js, which sets a 200% line height on
     * every p element. The script can therefore run several times during one page load.
     */
    WebChromeClient wcc = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            view.loadUrl("javascript:" + js);
        }

        // A field of the anonymous class, assigned when the class is constructed, so it is already
        // set before any progress callback reads it.
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){" +
                "plist.item(i).style.lineHeight = \"200%\";" +
                "}";
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.merchantdetails:   //商家详情
                Intent merchantidIntent = new Intent(this, DrawShopDetailActivity.class);
                // Passes 0 when the draw detail has not loaded yet; otherwise it passes the first
                // item's MerchantID, converted with Integer.valueOf.
                merchantidIntent.putExtra("MerchantID", drawAwardList == null ? 0 : Integer.valueOf(drawAwardList.get(0).MerchantID));
                startActivity(merchantidIntent);
                break;
            case R.id.winner:
                Intent Winner = new Intent(this, WinnerActivity.class);
                Winner.putExtra("drawid", drawid);
                startActivity(Winner);
                break;
            case R.id.shoptel:
                if (number == null) {
                    break;
                }
                // The call is started only if CALL_PHONE is already granted; no permission request
                // is made here, so without the permission the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
            case R.id.stateBtn:
                // The shake screen is reachable only while the button shows "进行中!", the text
                // luckListenerListener sets for state 1. It copies the first item's drawid, state,
                // totalCount and useCount into a GetDrawListRsp for ShakeActivity. A user who is
                // not logged in is sent to LoginActivity instead.
                if (stateBtn.getText().toString().equals("进行中!")) {
                    if (App.getInstance().isLogin()) {
                        GetDrawListRsp getDrawListRsp = new GetDrawListRsp();
                        getDrawListRsp.drawid = drawAwardList.get(0).drawid;
                        getDrawListRsp.state = drawAwardList.get(0).state;
                        getDrawListRsp.totalCount = drawAwardList.get(0).totalCount;
                        getDrawListRsp.useCount = drawAwardList.get(0).useCount;
                        Intent shake = new Intent(this, ShakeActivity.class);
                        shake.putExtra(ShakeActivity.DRAWLISTBEAN, getDrawListRsp);
                        startActivity(shake);
                    } else {
                        IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                    }
                }
                break;
            case R.id.other:
                initShare();
                break;
        }
    }

    /**
     * Handles the draw detail response. It keeps the list, fires the merchant request, then fills
     * the introduction, awards, pictures and state button from the first item.
     */
    private class luckListenerListener implements Response.Listener<BaseBeanRsp<GetDrawDetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawDetailRsp> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    drawAwardList = response.data;
                    drawDetailRsp = response.data.get(0);
                    GetDrawShopDetailReq getDrawShopDetailReq = new GetDrawShopDetailReq();
                    // Chains the merchant request with the same errListener, so a failed merchant
                    // lookup switches the whole screen to the error view, even when the draw
                    // detail succeeded.
                    getDrawShopDetailReq.MerchantID = Integer.valueOf(drawAwardList.get(0).MerchantID);
                    App.getInstance().requestJsonData(getDrawShopDetailReq, new detailListenerListener(), new errListener());
                    // The introduction HTML goes through SingleUtil.getSing_Column before loading,
                    // with no base URL.
                    webInstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).introduce), "text/html", "UTF-8", null);
                    adapter.addData(response.data.get(0).AwardInfo);
                    if (response.data.size() == 0) {
                        adpicture.setVisibility(View.GONE);
                    } else {
                        adpicture.setVisibility(View.VISIBLE);
                        if (response.data != null) setPicture(response.data);
                    }
                    // State 1 sets the text that onClick checks before opening the shake screen.
                    // State 0 hides the button row and shows the start time followed by " 开抢"
                    // instead, and any unknown state just hides the row.
                    switch (response.data.get(0).state) {
                        case 0: //未开始
                            stateLinear.setVisibility(View.GONE);
                            starttime.setVisibility(View.VISIBLE);
                            starttime.setText(response.data.get(0).startTime + " 开抢");
                            break;
                        case 1:  //进行中
                            stateBtn.setBackgroundResource(R.drawable.btn);
                            stateBtn.setText("进行中!");
                            break;
                        case 2: //已结束
                            stateBtn.setBackgroundResource(R.drawable.grey_blank);
                            stateBtn.setText("已结束!");
                            break;
                        default:
                            stateLinear.setVisibility(View.GONE);
                            break;
                    }
                }
            }
            // The content state is set only when verification succeeds with data; otherwise the
            // error view is shown.
            mMultiStateView.setViewState(response.verification && response.data != null && response.data.size() > 0 ? 0 : 1);
        }
    }

    /**
     * 获取 商家id 返回商家数据
     */
    private class detailListenerListener implements Response.Listener<BaseBeanRsp<GetDrawShopDetailRsp>> {

        /**
         * Handles the merchant detail and sets the number that enables dialing.
         */
        @Override
        public void onResponse(BaseBeanRsp<GetDrawShopDetailRsp> response) {
            if (response.verification) {
                // The shop icon is sized even when no merchant data came back: width is screen
                // width / 12 * 2 in integer arithmetic, so 1080 gives 180 and 1000 gives 166, and
                // height equals width.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) shopicon.getLayoutParams();
                layoutParams1.width = ScreenUtil.getScreenWidth(DrawDetailActivity.this) / 12 * 2;
                layoutParams1.height = layoutParams1.width;
                if (response.data != null && response.data.size() > 0) {
                    GlideTools.GlideRound(response.data.get(0).indexImg, shopicon, R.drawable.bg_shop_icon);
                    shopname.setText(response.data.get(0).name);
                    shopaddress.setText(response.data.get(0).address);
                    shoptime.setText(response.data.get(0).worktime);
                    shopinstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).bewrite), "text/html", "UTF-8", null);
                    shopname.setText(response.data.get(0).name);
                    number = response.data.get(0).tel;
                    shoptel.setText(response.data.get(0).tel);
                }
            }
        }
    }

    /**
     * Shared by the draw-detail and merchant requests; either failure shows the error view.
     */
    private class errListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * Receives a gift text in msg.obj and shows it in a GoldDialog, unless the activity is
     * finishing. A second Handler cancels the dialog 1500 ms later.
     */
    private Handler goldHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final GoldDialog goldDialog = new GoldDialog(DrawDetailActivity.this, msg.obj.toString());
            if (!DrawDetailActivity.this.isFinishing()) {
                goldDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goldDialog.cancel();
                    }
                }, 1500);
            }
        }
    };

    /**
     * 分享弹框
     */
    void initShare() {
        // Sharing needs the loaded draw detail; before it arrives, only a failure toast is shown.
        if (drawDetailRsp == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            // First pass removes each paired <img ...>...</img> from the introduction, ignoring
            // case, with the shortest match between each pair.
            String inner = "\\<img[^>]*>[\\s\\S]*?</img>(?i)";
            Matcher imgMatcher = Pattern.compile(inner, Pattern.CASE_INSENSITIVE).matcher(drawDetailRsp.introduce);
            String easy = imgMatcher.replaceAll("");
            // Second pass removes self-closing tags whose attributes are quoted, so <img
            // src="a.jpg"/> becomes empty. Html.fromHtml then turns what is left into plain text
            // for the share description.
            String pattern = "<[a-zA-Z]+(\\s+[a-zA-Z]+\\s*=\\s*(\"([^\"]*)\"|'([^']*)'))*\\s*/>";
            Matcher m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(easy);
            String str = m.replaceAll("");
            // The first comma-separated detail image becomes the share thumbnail.
            String[] strings = drawDetailRsp.detailimages.split(",");
            ShareNewsDialog dialog = new ShareNewsDialog(this
                    , ShareData.initShareData(this, drawDetailRsp.drawname, Html.fromHtml(str).toString(), strings[0]
                    , "http://wap.news-site.example/AwardShare/drawshare?drawid=" + drawDetailRsp.drawid));
            dialog.setShareListener(this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 分享成功调用接口
     */
    @Override
    public void setShare(String method) {
        // Called through the ShareNewsDialog listener. It records the share with type 1 and flag
        // false only for a logged-in user.
        if (App.getInstance().isLogin()) {
            SetCollect(1, false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UMShareAPI, so the share SDK receives results
        // returned to this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a SetMemberCollectionReq from the loaded draw: user id 0 when logged out, the draw's
     * id and name, connecttype 18, the first detail image and the given ShareCollectType. No error
     * listener is passed, and boo goes to collectListener.
     */
    void SetCollect(int ShareCollectType, boolean boo) {
        SetMemberCollectionReq bean = new SetMemberCollectionReq();
        bean.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        bean.connectid = drawDetailRsp == null ? "" : Integer.valueOf(drawDetailRsp.drawid);
        bean.connecttype = 18;
        bean.connectname = drawDetailRsp == null ? "" : drawDetailRsp.drawname;
        bean.breviaryimges = drawDetailRsp.detailimages.split(",")[0];
        bean.ShareCollectType = ShareCollectType;
        App.getInstance().requestJsonData(bean, new collectListener(boo), null);
    }

    /**
     * For a verified response with state 1, the flag decides the feedback: false shows the gift
     * through goldHandler, or the message as a toast when gift is null or empty; true shows
     * nothing. Any other state shows the message as a toast.
     */
    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollcect;

        public collectListener(boolean collcect) {
            this.isCollcect = collcect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification) {
                if (response.data.get(0).state == 1) {
                    if (!isCollcect) {
                        String gift = response.data.get(0).gift;
                        App.getInstance().Log.d("gift===>" + gift);
                        if (gift == null || gift.equals("")) {
                            Toast.makeText(DrawDetailActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        } else {
                            App.getInstance().Log.d("123131gift===>" + gift);
                            Message msg = new Message();
                            msg.obj = gift;
                            goldHandler.sendMessage(msg);
                        }
                    }
                } else {
                    Toast.makeText(DrawDetailActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
