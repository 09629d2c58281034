/*
 * Acts as the launch screen, branching on whether the intent carries a data URI. With a URI, it
 * reads the id and type query parameters, opens the matching detail activity and finishes. Without
 * one, it requests a welcome ad. A usable response loads the image and starts a 3000 ms countdown.
 * When the countdown ends, or the app is offline, the request fails or no ad is returned,
 * goToHomeOrGuide posts to mHandler, which opens MainActivity or GuideActivity and finishes.
 * dataListener stores path and isShowhead for imgListener to use when the ad is tapped.
 */
package hnzx.pydaily;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.mall.GoodsDetailsActivity;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.requestbean.GetAdListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAdListRsp;
import hnzx.pydaily.square.RecommendGoodsDetailsActivity;
import hnzx.pydaily.tools.AdListener;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.SPUtil;
import hnzx.pydaily.tools.VersionName;
import hnzx.pydaily.view.CountDownView;

public class WelcomeActivity extends AutoLayoutActivity {

    /**
     * Preference key that holds the version name for which the guide was last shown.
     */
    String SPKey = "isFirstRun";

    /**
     * Message codes for mHandler; GO_HOME and GO_GUIDE fall through to finish(), while SET_ALPHA
     * returns first.
     */
    final int GO_HOME = 100;
    final int GO_GUIDE = 200;

    final int SET_ALPHA = 1;

    ImageView ad;
    Uri uri;
    /**
     * Stays empty until an ad response arrives, so imgListener ignores taps made before then.
     */
    String path = "";
    private CountDownView countDownView;
    int isShowhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_welcome);
        ad = (ImageView) findViewById(R.id.ad);


        // Must be assigned before any finish() call below, because the overridden finish() calls
        // countDownView.stop().
        countDownView = (CountDownView) findViewById(R.id.countDownView);
        countDownView.setOnTickListener(new TickListener());
        countDownView.setOnClickListener(new countClick());


        Intent intent = getIntent();
        intent.getScheme();
        uri = intent.getData();

        System.out.println("uri:" + uri);
        if (uri != null) {
            uri.getHost();
            intent.getDataString();
            String id = uri.getQueryParameter("id");
            String type = uri.getQueryParameter("type");
            uri.getQuery();
            try {
            // A switch on a null String throws NullPointerException, so a missing type becomes ""
            // and, like "shopdetail" or any unknown type, opens nothing.
            switch (type == null ? "" : type) {
                case "goodsdetail":
                    Intent intent2 = new Intent(WelcomeActivity.this, RecommendGoodsDetailsActivity.class);
                    intent2.putExtra(BaseConstant.SQUAREDETIAL_ID, Integer.valueOf(id));
                    startActivity(intent2);
                    break;
                case "newsdetail":
                    Intent intent3 = new Intent(WelcomeActivity.this, NewsDetailsActivity.class);
                    intent3.putExtra(BaseConstant.NEWS_ID, Integer.valueOf(id));
                    startActivity(intent3);

                    break;
                case "shopdetail":
                    break;
                case "mallgoods":
                    Intent intent5 = new Intent(WelcomeActivity.this, GoodsDetailsActivity.class);
                    intent5.putExtra("goodsid", Integer.valueOf(id));
                    intent5.putExtra("isAdReadAdd", true);
                    startActivity(intent5);
                    break;
            }
            } catch (NumberFormatException e) {
                // A missing or non-numeric id opens nothing; the activity still finishes.
            }
            // Every deep link ends here, so the ad request and countdown below run only on a
            // normal launch.
            finish();
        }
        if (uri == null) {//正常入口
            getAd();
            ad.setOnClickListener(new imgListener());
        }
    }

    /**
     * The stored value defaults to "", so a first run never matches the version name and goes to
     * the guide; a later launch of the same version goes home.
     */
    void goToHomeOrGuide() {
        if (TextUtils.equals((String) SPUtil.get(WelcomeActivity.this, SPKey, ""), VersionName.getVersionName(WelcomeActivity.this)))
            mHandler.sendEmptyMessage(GO_HOME);
        else
            mHandler.sendEmptyMessage(GO_GUIDE);
    }

    /**
     * Offline, a long toast is shown and navigation happens at once; online, the result arrives in
     * dataListener or ErrorListener, with userid 0 for a logged-out user.
     */
    void getAd() {
        if (!App.getInstance().isNetworkConnected(this)) {

            Toast.makeText(this, "网络开小差啦~", Toast.LENGTH_LONG).show();
            goToHomeOrGuide();
        } else {
            GetAdListReq mParam = new GetAdListReq();

            mParam.adtype = BaseConstant.WELCOMEAD;
            mParam.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;

            App.getInstance().requestAdJsonData(mParam, new dataListener(), new ErrorListener());
        }
    }

    /**
     * Stops the countdown however the activity finishes, whether through mHandler, a click
     * listener or a deep link.
     */
    @Override
    public void finish() {
        super.finish();
        countDownView.stop();

    }

    class TickListener implements CountDownView.OnTickListener {

        @Override
        public String getText(long millisUntilFinished) {
            // Rounds the remaining seconds up: 2500 ms gives 2 + 1 = 3, exactly 1000 ms gives 2,
            // and 0 ms gives 0.
            return String.valueOf(millisUntilFinished / 1000D > 0 ? (int) (millisUntilFinished / 1000 + 1) : 0);
        }


        @Override
        public void finish() {
            goToHomeOrGuide();

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * startActivity runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    break;
                case GO_GUIDE:
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    // Records the current version so the next launch of this version goes straight
                    // home.
                    SPUtil.put(WelcomeActivity.this, SPKey, VersionName.getVersionName(WelcomeActivity.this));
                    break;
                case SET_ALPHA:
                    ad.setImageAlpha(ALPHA);
                    ad.invalidate();
                    return;
            }
            finish();
        }
    };


    Thread threadImage;
    int ALPHA = 32;

    /**
     * A failed ad request falls back to normal navigation without showing an ad.
     */
    class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            goToHomeOrGuide();
        }
    }


    class dataListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> baseBeanRsp) {
            // Needs verification set and at least one item; only the first item's image, url and
            // isshowhead are used.
            if (baseBeanRsp.verification && baseBeanRsp.data.size() > 0) {
                // Skips loading if a click or other path has already begun finishing the activity.
                if (!WelcomeActivity.this.isFinishing()) {
                    GlideTools.GlideGif(WelcomeActivity.this, baseBeanRsp.data.get(0).imgurl, ad, android.R.color.transparent);
                    path = baseBeanRsp.data.get(0).url;
                    isShowhead = baseBeanRsp.data.get(0).isshowhead;
                    countDownView.start(3000);//开始倒计时
                    countDownView.setVisibility(View.VISIBLE);

                }
            } else {
                goToHomeOrGuide();
            }
        }
    }

    /**
     * 跳过按钮监听
     */
    class countClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Skip always goes to MainActivity, never to the guide, whatever the stored version
            // says.
            countDownView.stop();
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * 广告点击监听
     */
    class imgListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if ("".equals(path))
                return;
            countDownView.stop();
            if (threadImage != null)
                if (threadImage.isAlive()) {
                    threadImage.stop();
                }
            // MainActivity is started first, then AdListener.clickAd receives the stored url and
            // isShowhead before this screen closes.
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            AdListener.clickAd(path, WelcomeActivity.this, isShowhead, true);
            finish();
        }
    }
}
