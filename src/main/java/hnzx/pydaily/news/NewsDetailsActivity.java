/*
 * Shows one news article, picked by the NEWS_ID intent extra, inside a comment list whose header
 * holds the title, body, video, ads, related news and share buttons. A background task first looks
 * for a cached copy in the local database and then decides which network requests to send: article
 * detail, a page of comments, an ad list and related news. Each detail that comes back is written
 * into the cache; the isFirst flag chooses between creating and updating the row. Liking,
 * collecting, sharing, reading aloud with a SpeechSynthesizer, VR video and picture upload from a
 * web page all start in onClick or in a JavaScript bridge. Their server answers come back through
 * Volley listener classes, and a picture upload returns through onActivityResult and an OkHttp
 * callback. A broadcast with action REFRESHDATA changes the comment count and reloads the first
 * page of comments.
 */
package hnzx.pydaily.news;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.e;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.j256.ormlite.dao.Dao;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.nmbb.oplayer.b.j;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.DiscussAdapter;
import hnzx.pydaily.adapter.NewsDetailsAdAdapter;
import hnzx.pydaily.adapter.NewsListAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.db.DataBaseHelper;
import hnzx.pydaily.dialog.ChoicePictureDialog;
import hnzx.pydaily.dialog.DialogDiscuss;
import hnzx.pydaily.dialog.FontDialog;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.htmlTools.HtmlParser;
import hnzx.pydaily.htmlTools.Js2JavaInterface;
import hnzx.pydaily.htmlTools.TDownloadListener;
import hnzx.pydaily.htmlTools.TWebChromeClient;
import hnzx.pydaily.htmlTools.TWebView;
import hnzx.pydaily.htmlTools.TWebViewClient;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.permission.PermissionsActivity;
import hnzx.pydaily.permission.PermissionsChecker;
import hnzx.pydaily.requestbean.BeanUpdateMemberCollection;
import hnzx.pydaily.requestbean.GetAboutnewsList;
import hnzx.pydaily.requestbean.GetAdListReq;
import hnzx.pydaily.requestbean.GetDiscussListReq;
import hnzx.pydaily.requestbean.GetNewsDetialReq;
import hnzx.pydaily.requestbean.GetVideoDetialReq;
import hnzx.pydaily.requestbean.SetAdreadAddReq;
import hnzx.pydaily.requestbean.SetMemberCollectionReq;
import hnzx.pydaily.requestbean.SetNewsSupportReq;
import hnzx.pydaily.requestbean.SetPictureAddBean;
import hnzx.pydaily.requestbean.SetPictureAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAdListRsp;
import hnzx.pydaily.responbean.GetDiscussListRsp;
import hnzx.pydaily.responbean.GetNewsDetialRsp;
import hnzx.pydaily.responbean.GetNewsListRsp;
import hnzx.pydaily.responbean.GetVideoDetialRsp;
import hnzx.pydaily.responbean.SetNewsSupportRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.share.Share;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.Goanywhere;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.SPUtil;
import hnzx.pydaily.tools.SingleUtil;
import hnzx.pydaily.tools.SyLinearLayoutManager;
import hnzx.pydaily.tools.Uri2Path;
import hnzx.pydaily.view.RecycleViewDivider;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 新闻详情
 */
public class NewsDetailsActivity extends SlidingActivity implements View.OnClickListener, ShareNewsDialog.ShareListener {
    /**
     * Comment list; the article itself is the header view added through the wrapper built in
     * initView.
     */
    private XRecyclerView recyclerview;
    private DiscussAdapter adapter;
    /**
     * Holds -1 when the intent has no NEWS_ID; it is the key for the cache lookup, comments,
     * likes, collection and related news.
     */
    private int newsid;
    private MultiStateView mMultiStateView;
    /**
     * Stays null when the DAO lookup in onCreate throws.
     */
    private Dao<GetNewsDetialRsp, Integer> dao;
    /**
     * Article body web view, built in code and added to the web container rather than inflated.
     */
    private TWebView bodys;
    private JCVideoPlayerStandard videoPlayer;
    private TextView reportername, title, state, numaward;
    private ImageView reporterhead;
    /**
     * Second web view, for the applyorsurvey page; it is also where picture upload results are
     * sent back through callBackJS.
     */
    TWebView webSurvey;
    private LinearLayout web, reporterlayout;
    /**
     * Null until setData runs, so share and collect check it before they use title, image or url.
     */
    private GetNewsDetialRsp detialRsp;
    private RollPagerView rollPagerView;
    private NewsDetailsAdAdapter adAdapter;
    private RecyclerView aboutNews;
    private NewsListAdapter aboutNewsAdapter;
    private LinearLayout aboutNewsLayout;
    private TextView reportercheck;
    TextView pinglun;
    private LinearLayout pinglunLayout;
    /**
     * One-based comment page number; each page asks for 20 items, and onLoadMore relies on that
     * size.
     */
    int pageIndex = 1;
    /**
     * Used both as the broadcast action the receiver listens for and as the extra key that carries
     * gift text.
     */
    String REFRESHDATA = "REFRESHDATA";
    TextView xunfei;
    /**
     * True while reading aloud is active; it drives the button text and its selected state.
     */
    boolean isxunfei = false;
    /**
     * Text handed to the synthesizer; setData replaces it with the plain text of the article body,
     * so before any article loads this message is what gets spoken.
     */
    private String readStr = "网络错误";
    private SpeechSynthesizer mTts;
    private CheckedTextView collect;
    private FrameLayout vrVideoLayout;
    private ImageView vrVideoView;
    /**
     * When false, setData offers no read reward or gift dialog; only the offline cache path clears
     * it.
     */
    boolean isGift = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        isGift = true;
        // The default of -1 is sent as is to every request when the caller passed no id.
        newsid = getIntent().getIntExtra(BaseConstant.NEWS_ID, -1);
        isAddread = getIntent().getBooleanExtra("isAdReadAdd", false);
        try {
            dao = DataBaseHelper.getInstance(this).getDao(GetNewsDetialRsp.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // initView must run before the receiver is registered, because the receiver writes to the
        // pinglun view that initView looks up.
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESHDATA);
        registerReceiver(receiver, filter);
        // Starts the cache lookup; its onPostExecute decides which network requests to send.
        new newsAsync().execute();
        // The checker is only needed later by the upload bridge, when a web page asks for a
        // picture.
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
    }

    void initView() {
        // Initialisation is asynchronous; its result code reaches mTtsInitListener.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        // View state 1 is the one errorListener switches to, so this retry button reloads the
        // detail, the comments, the ads and related news after a failed detail request.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewdData();
                getData(false);
            }
        });
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shuo).setOnClickListener(this);
        findViewById(R.id.pinglun).setOnClickListener(this);
        collect = (CheckedTextView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        recyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new DiscussAdapter(this, newsid);
        // The header view inflated below is attached through this wrapper, and the wrapper, not
        // the comment adapter, becomes the list's adapter.
        e headerAndFooterWrapper = new e(adapter);
        pinglun = (TextView) findViewById(R.id.pinglun);
        pinglunLayout = (LinearLayout) findViewById(R.id.pinglunLayout);
        // Inflated with no parent; every header widget below is looked up on this view, not on the
        // activity.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_news_details_header, null, false);
        reporterlayout = (LinearLayout) view.findViewById(R.id.reporter_layout);
        reportername = (TextView) view.findViewById(R.id.reporter_name);
        numaward = (TextView) view.findViewById(R.id.num_award);
        reportercheck = (TextView) view.findViewById(R.id.reporter_check);
        reporterhead = (ImageView) view.findViewById(R.id.reporter_head);
        reporterlayout.setOnClickListener(this);
        state = (TextView) view.findViewById(R.id.state);
        title = (TextView) view.findViewById(R.id.title);
        xunfei = (TextView) view.findViewById(R.id.xunfei);
        xunfei.setOnClickListener(this);
        videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoPlayer);
        web = (LinearLayout) view.findViewById(R.id.web);
        vrVideoLayout = (FrameLayout) view.findViewById(R.id.vrVideoLayout);
        vrVideoView = (ImageView) view.findViewById(R.id.vrVideoView);
        view.findViewById(R.id.more).setOnClickListener(this);
        findViewById(R.id.shareTop).setOnClickListener(this);
        findViewById(R.id.ziti).setOnClickListener(this);
        view.findViewById(R.id.friend).setOnClickListener(this);
        view.findViewById(R.id.circle).setOnClickListener(this);
        view.findViewById(R.id.weibo).setOnClickListener(this);
        view.findViewById(R.id.vrVideoLayout).setOnClickListener(this);
        zan = (CheckedTextView) view.findViewById(R.id.zan);
        zan.setOnClickListener(this);
        bodys = new TWebView(this);
        webSurvey = new TWebView(this);
        // Both web views get the same JavaScript bridges and settings, but only the body view gets
        // the custom view and chrome clients below.
        setupWebView(bodys);
        setupWebView(webSurvey);
        bodys.setWebViewClient(new TWebViewClient(this, bodys));
        bodys.setWebChromeClient(new TWebChromeClient());
        web.addView(bodys);
        // Body first, then the survey page, so the survey appears below the article text.
        web.addView(webSurvey);
        rollPagerView = (RollPagerView) view.findViewById(R.id.newsDetailsRoll);
        // A null hint view shows no page indicator on the ad carousel.
        rollPagerView.setHintView(null);
        adAdapter = new NewsDetailsAdAdapter();
        rollPagerView.setAdapter(adAdapter);
        headerAndFooterWrapper.a(view);
        recyclerview.setAdapter(headerAndFooterWrapper);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Pull-to-refresh is off, so in practice only onLoadMore of the loading listener fires
        // from the list.
        recyclerview.setPullRefreshEnabled(false);
        aboutNewsLayout = (LinearLayout) view.findViewById(R.id.aboutNewsLayout);
        aboutNews = (RecyclerView) view.findViewById(R.id.aboutNews);
        aboutNews.setLayoutManager(new SyLinearLayoutManager(this));
        aboutNewsAdapter = new NewsListAdapter();
        aboutNews.setAdapter(aboutNewsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Speech is stopped and its engine destroyed before finishing; onDestroy repeats
                // the same release.
                if (mTts != null) {
                    mTts.stopSpeaking();
                    // 退出时释放连接
                    mTts.destroy();
                }
                finish();
                break;
            case R.id.shuo:
                // REFRESHDATA is the broadcast action the receiver above listens on.
                DialogDiscuss discuss = new DialogDiscuss(
                        NewsDetailsActivity.this, newsid, -1, REFRESHDATA, true);
                discuss.show();
                break;
            case R.id.more:
            case R.id.shareTop:
                initShare();
                break;
            case R.id.weibo:
                shareOne(SHARE_MEDIA.SINA);
                break;
            // A checked box means already collected, so a tap removes it; otherwise type 2 with
            // true asks collectListener to check the box when the server reports success.
            case R.id.collect:
                if (App.getInstance().isLogin()) {
                    if (collect.isChecked()) {
                        DeleteCollect();
                    } else {
                        SetCollect(2, true);
                    }
                } else {
                    IntentUtils.getInstance().startActivity(this,
                            new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ziti:
                // Font changes apply only to the article body view, not to the survey view.
                FontDialog dialog = new FontDialog(this, bodys);
                dialog.show();
                break;
            case R.id.pinglun:
                Intent intent = new Intent(this, DiscussActivity.class);
                intent.putExtra(BaseConstant.NEWS_ID, newsid);
                IntentUtils.getInstance().startActivity(this, intent);
                break;
            case R.id.friend:
                shareOne(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.zan:
                // A checked like button only shows a message, so one visit sends at most one like
                // once the server confirms it.
                if (zan.isChecked()) {
                    Toast.makeText(this, "已经点赞", Toast.LENGTH_SHORT).show();
                } else {
                    support();
                }
                break;
            case R.id.xunfei:
                // Flips the reading state first and updates the button, then either starts or
                // pauses speech.
                isxunfei = isxunfei ? false : true;
                xunfei.setText(isxunfei ? "停止播报" : "开始播报");
                xunfei.setSelected(isxunfei);
                if (isxunfei) {
                    setParam();
                    // A non-zero return means synthesis could not start, so the flag and the
                    // button are put back to the idle state.
                    int code = mTts.startSpeaking(readStr, mTtsListener);
                    if (code != 0) {
                        Toast.makeText(this, "语音合成失败,错误码: " + code, Toast.LENGTH_SHORT).show();
                        isxunfei = false;
                        xunfei.setText(isxunfei ? "停止播报" : "开始播报");
                        xunfei.setSelected(isxunfei);
                    }
                } else {
                    // Pausing leaves the engine in place; the next tap calls setParam and
                    // startSpeaking again.
                    mTts.pauseSpeaking();
                }

                break;
            case R.id.vrVideoLayout:
                // vrVideoPath is only filled by videoDetailUrl for article type 15, so before that
                // answer arrives the tap shows the failure message.
                if (vrVideoPath == null || vrVideoPath.isEmpty()) {
                    j.a((Context) this, "获取视频地址失败");
                    break;
                }
                Intent vrIntent = new Intent(this, VrVideoActivity.class);
                vrIntent.putExtra(VrVideoActivity.PATH, vrVideoPath);
                startActivity(vrIntent);
                break;
            case R.id.circle:
                shareOne(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.reporter_layout:
                if (App.getInstance().isLogin()) {
                    Intent intentAward = new Intent(this, ReporterAwardActivity.class);
                    // detialRsp is assigned in the same setData call that makes this layout
                    // visible.
                    intentAward.putExtra("newsid", detialRsp.newsid);
                    intentAward.putExtra("reporterid", detialRsp.reporterid);
                    intentAward.putExtra("reporterhead", detialRsp.reporterportrait);
                    intentAward.putExtra("reportername", detialRsp.reportername);
                    startActivity(intentAward);
                } else {
                    IntentUtils.getInstance().startActivity(this,
                            new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * An intent with del=true lowers the comment count and any other intent raises it, so a count
     * of 5 becomes 4 or 6. Gift text, if present, opens the gold dialog. Page 1 is then reloaded
     * with true, which skips the ad and related-news requests.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getBooleanExtra("del", false)) {
                    num--;
                } else {
                    num++;
                }
                pinglun.setText(num + "");
                if (intent.getStringExtra(REFRESHDATA) != null) {
                    Message message = new Message();
                    message.obj = intent.getStringExtra(REFRESHDATA);
                    goldHandler.sendMessage(message);
                }
                pageIndex = 1;
                getData(true);
            }
        }
    };

    CheckedTextView zan;

    /**
     * Logged-out users are sent as userid 0; supprotListene handles the answer.
     */
    void support() {
        SetNewsSupportReq supportReq = new SetNewsSupportReq();
        supportReq.newsid = newsid;
        supportReq.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        App.getInstance().requestJsonData(supportReq, new supprotListene(), null);
    }


    /**
     * Shares title, notes, thumbnail and the suid-tagged url from getUrl; the dialog reports back
     * through setShare.
     */
    void initShare() {
        if (detialRsp == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            ShareNewsDialog dialog = new ShareNewsDialog(
                    NewsDetailsActivity.this,
                    ShareData.initShareData(NewsDetailsActivity.this, detialRsp.cellphonetlilte, detialRsp.notes,
                            detialRsp.breviaryimges, getUrl()));
            dialog.setShareListener(this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    /**
     * connecttype 1 matches the value SetCollect sends, so this removes the same record.
     */
    void DeleteCollect() {
        BeanUpdateMemberCollection collection = new BeanUpdateMemberCollection();
        collection.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        collection.connectid = newsid;
        collection.connecttype = 1;
        App.getInstance().requestJsonData(collection, new deleteCollectListener(), null);
    }

    /**
     * type goes out as ShareCollectType: 2 from the collect button and 1 from a share report.
     * isCollectType tells collectListener which answer to give. With no article loaded, nothing is
     * sent.
     */
    void SetCollect(int type, boolean isCollectType) {
        if (detialRsp == null) {
            return;
        }
        SetMemberCollectionReq setMemberCollectionReq = new SetMemberCollectionReq();
        setMemberCollectionReq.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        setMemberCollectionReq.connectid = newsid;
        setMemberCollectionReq.connecttype = 1;
        setMemberCollectionReq.othertype = 1;
        setMemberCollectionReq.connectname = detialRsp.cellphonetlilte;
        // With no thumbnail, the first entry of the first image group parsed from the body is
        // used; an empty list or group leaves the field unset.
        if (!TextUtils.isEmpty(detialRsp.breviaryimges)) {
            setMemberCollectionReq.breviaryimges = detialRsp.breviaryimges;
        } else {
            List<String[]> picArr = detialRsp.getImageList(detialRsp.bodys);
            if (picArr.size() != 0) {
                String[] imgs = picArr.get(0);
                if (imgs.length != 0) {
                    setMemberCollectionReq.breviaryimges = imgs[0];
                }
            }
        }
        setMemberCollectionReq.ShareCollectType = type;
        App.getInstance().requestJsonData(setMemberCollectionReq, new collectListener(isCollectType), null);
    }


    /**
     * Called by the share dialog; only logged-in users report the share, with type 1 and false, so
     * the answer may show a gold reward instead of checking the collect box.
     */
    @Override
    public void setShare(String platform) {
        if (App.getInstance().isLogin()) {
            SetCollect(1, false);
        }
    }

    /**
     * The new instance is replaced at once by the field, so the activity's own article object is
     * changed in place and then saved with createOrUpdate.
     */
    void setCollectData(boolean b) {
        GetNewsDetialRsp detialRsp = new GetNewsDetialRsp();
        detialRsp = this.detialRsp;
        detialRsp.iscollection = b ? 1 : 0;
        try {
            dao.createOrUpdate(detialRsp);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * userid is only set for logged-in users; a failure goes to errorListener and shows the error
     * state.
     */
    void getNewdData() {
        GetNewsDetialReq detialReq = new GetNewsDetialReq();
        detialReq.newsid = newsid;
        if (App.getInstance().isLogin()) {
            detialReq.userid = App.getInstance().getLoginUser().userid;
        }
        App.getInstance().requestJsonData(detialReq,
                new dataListener(), new errorListener());
    }

    /**
     * Always asks for the current comment page; with false it also asks for the DETAILSLEFT ad
     * list and 3 related articles with 200x140 pictures.
     */
    void getData(boolean isRefreshDiscuss) {
        GetDiscussListReq discussListReq = new GetDiscussListReq();
        discussListReq.newsid = newsid;
        discussListReq.pageIndex = pageIndex;
        discussListReq.pageSize = 20;
        App.getInstance().requestJsonData(discussListReq, new pinglunListener(isRefreshDiscuss), null);
        if (!isRefreshDiscuss) {
            GetAdListReq ad = new GetAdListReq();
            ad.adtype = BaseConstant.DETAILSLEFT;
            ad.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
            App.getInstance().requestAdJsonData(ad, new newsAdListener(), null);
            GetAboutnewsList list = new GetAboutnewsList();
            list.newsid = newsid;
            list.rowsnumber = 3;
            list.picheight = 140;
            list.picwidth = 200;
            App.getInstance().requestJsonData(list, new aboutNewsListener(), null);
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there; it shows msg.obj as text in a gold
     * dialog and cancels it after 1500 ms, and does nothing while the activity is finishing.
     */
    Handler goldHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object object = msg.obj;
            final GoldDialog dialog = new GoldDialog(NewsDetailsActivity.this, object.toString());
            if (!NewsDetailsActivity.this.isFinishing()) {
                dialog.show();
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.cancel();
                    }
                }, 1500);
            }
        }
    };

    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Only a failed initialisation is reported; success is silent.
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(NewsDetailsActivity.this, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Toast.makeText(NewsDetailsActivity.this, "开始播放", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // The else-if always holds when reached, so every error shows its plain description.
            if (error == null) {
                Toast.makeText(NewsDetailsActivity.this, "播放完成", Toast.LENGTH_SHORT).show();
            } else if (error != null) {
                Toast.makeText(NewsDetailsActivity.this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }
            // Reset on both finish and error so that the next tap starts speaking again instead of
            // pausing.
            isxunfei = false;
            xunfei.setText(isxunfei ? "停止播报" : "开始播报");
            xunfei.setSelected(isxunfei);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void setData(GetNewsDetialRsp detialRsp) {
        // The read-aloud button appears only when isscreenread is 1 and articletype is 0, 7, 8 or
        // 13; every other case hides it.
        if (detialRsp.isscreenread == 1 && detialRsp.articletype == 0) {
            xunfei.setVisibility(View.VISIBLE);
        } else if (detialRsp.isscreenread == 1 && detialRsp.articletype == 7) {
            xunfei.setVisibility(View.VISIBLE);
        } else if (detialRsp.isscreenread == 1 && detialRsp.articletype == 8) {
            xunfei.setVisibility(View.VISIBLE);
        } else if (detialRsp.isscreenread == 1 && detialRsp.articletype == 13) {
            xunfei.setVisibility(View.VISIBLE);
        } else {
            xunfei.setVisibility(View.GONE);
        }
        readStr = SingleUtil.HtmlToText(detialRsp.bodys);
        this.detialRsp = detialRsp;
        // Hidden first, and shown again only by videoDetailUrl for type 15, so a reused header
        // never keeps an old VR entry.
        vrVideoLayout.setVisibility(View.GONE);
        // Types 9 and 15 fetch a video by connectid; videoDetailUrl uses type 15 for the VR entry
        // and any other type for the inline player.
        if (detialRsp.articletype == 9 || detialRsp.articletype == 15) {
            getVideoUrl(detialRsp.connectid, detialRsp.articletype);
        }
        pinglunLayout.setVisibility(detialRsp.setcomment ? View.VISIBLE : View.GONE);
        title.setText(detialRsp.cellphonetlilte);
        state.setText(detialRsp.newsorigin + "\t" + detialRsp.updatetime);
        bodys.loadData(getHtmlData(detialRsp.bodys), "text/html", "UTF-8");
        if (!TextUtils.isEmpty(this.detialRsp.applyorsurvey)) {
            // The uid is appended with '&' after the stored address, for example "...?id=3"
            // becomes "...?id=3&uid=42", and uid=0 is sent when logged out.
            String url = App.getInstance().isLogin() ?
                    detialRsp.applyorsurvey + "&uid=" + App.getInstance().getLoginUser().userid :
                    detialRsp.applyorsurvey + "&uid=0";
            webSurvey.loadUrl(url);
        } else {
            webSurvey.setVisibility(View.GONE);
        }
        if (detialRsp.reporterid > 0) {
            reporterlayout.setVisibility(View.VISIBLE);
            reportername.setText(detialRsp.reportername);
            numaward.setText(String.valueOf(detialRsp.admirecount) + "人赞赏");
            reportercheck.setText(detialRsp.reportercheck);
            GlideTools.GlideRound(detialRsp.reporterportrait, reporterhead, R.drawable.dongtai_touxiang);
        } else {
            reporterlayout.setVisibility(View.GONE);
        }
        pinglun.setText(detialRsp.plnum);
        // Integer.parseInt throws if plnum is not a decimal integer; the receiver adjusts this
        // count locally afterwards.
        num = Integer.parseInt(detialRsp.plnum);
        collect.setChecked(detialRsp.iscollection == 1);
        zan.setText(detialRsp.supportnum);
        // With rewards allowed: a logged-in reader arriving with isAdReadAdd, or any type 13
        // article, goes through AdreadAddUtils; otherwise a non-empty gift string opens the gold
        // dialog.
        if (isGift) {
            if (isAddread && App.getInstance().isLogin()) {
                new AdreadAddUtils(this).setAddreadAdd();
            } else {
                if (detialRsp.articletype == 13) {
                    new AdreadAddUtils(this).setAddreadAdd();
                } else {
                    String gift = detialRsp.gift;
                    if (gift != null && !gift.equals("")) {
                        Message message = new Message();
                        message.obj = gift;
                        goldHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Sends only the userid, 0 when logged out; a gift in the answer opens the gold dialog.
     */
    void setAddreadAdd() {
        SetAdreadAddReq setAdreadAddReq = new SetAdreadAddReq();
        setAdreadAddReq.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        App.getInstance().requestJsonData(setAdreadAddReq, new setAdreadAddListener(), null);
    }

    /**
     * The article's connectid is sent as the video id; articletype travels with the listener to
     * pick the player.
     */
    void getVideoUrl(int videoid, int articletype) {
        GetVideoDetialReq req = new GetVideoDetialReq();
        req.videoid = videoid;
        App.getInstance().requestJsonData(req, new videoDetailUrl(articletype), null);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the activity leaves the foreground, so no video keeps playing
        // in the background.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; both web views are then torn down and speech
        // released.
        unregisterReceiver(receiver);
        bodys.removeAllViews();
        bodys.destroy();
        webSurvey.removeAllViews();
        webSurvey.destroy();
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also stops and destroys speech before the normal key handling, which leads to
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTts != null) {
                mTts.stopSpeaking();
                // 退出时释放连接
                mTts.destroy();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registers three JavaScript bridges; the one named "uploadimg" lets a page call uRequest to
     * start a picture upload. The default font size comes from the app setting that FontDialog
     * also works with.
     */
    private void setupWebView(WebView webView) {
        webView.addJavascriptInterface(new Js2JavaInterface(this), HtmlParser.Js2JavaInterfaceName);
        webView.addJavascriptInterface(new Goanywhere(this, webView), "jsInterfaceGo");
        webView.addJavascriptInterface(new upload(), "uploadimg");
        webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
        webView.setDownloadListener(new TDownloadListener());
        // Text autosizing exists from KitKat on; older versions fall back to the normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets a secure page load some insecure content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Shares straight to one platform; unlike the dialog path it sets no share listener, so
     * setShare is not called and no share report is sent.
     */
    void shareOne(SHARE_MEDIA media) {
        if (detialRsp == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Share.goShare(NewsDetailsActivity.this,
                ShareData.initShareData(NewsDetailsActivity.this, detialRsp.cellphonetlilte,
                        detialRsp.notes, detialRsp.breviaryimges, getUrl()), media);
    }

    /**
     * Adds suid with '?' or '&' depending on whether the url already has a query: "a?id=1" becomes
     * "a?id=1&suid=…" and "a" becomes "a?suid=…". Logged-out users encrypt 0. If encryption
     * throws, the plain url is returned.
     */
    public String getUrl() {
        String url;
        int userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        try {
            url = detialRsp.url + (detialRsp.url.contains("?") ? "&" : "?") +
                    "suid=" + Algorithm.DesEncrypt(String.valueOf(userid), "YOUR_DES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            url = detialRsp.url;
        }
        return url;
    }

    private void setParam() {
        String voicer;
        // The stored voicer index, 1 when unset, picks a voice name from 0 to 5; any other value
        // falls back to the same voice as 1.
        switch ((Integer) SPUtil.get(this, "voicer", 1)) {
            case 0:
                voicer = "aisjying";
                break;
            case 1:
                voicer = "xiaoyu";
                break;
            case 2:
                voicer = "xiaokun";
                break;
            case 3:
                voicer = "xiaomei";
                break;
            case 4:
                voicer = "vixying";
                break;
            case 5:
                voicer = "xiaorong";
                break;
            default:
                voicer = "xiaoyu";
                break;
        }
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicer);
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");

        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存格式与路径
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is also saved as a wav file under msc on external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * Filled only by videoDetailUrl for type 15 articles; read by the VR tap in onClick.
     */
    String vrVideoPath;

    /**
     * Only the first returned video is used; an empty list ends in the failure message branch.
     */
    private class videoDetailUrl implements com.android.volley.Response.Listener<BaseBeanRsp<GetVideoDetialRsp>> {
        int articletype;

        public videoDetailUrl(int articletype) {
            this.articletype = articletype;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetVideoDetialRsp> rsp) {
            // Type 15 shows the VR thumbnail and keeps the url for VrVideoActivity; every other
            // type sets up the inline player with its fullscreen button hidden.
            if (rsp.data.size() > 0) {
                if (articletype == 15) {
                    vrVideoPath = rsp.data.get(0).videourl;
                    vrVideoLayout.setVisibility(View.VISIBLE);
                    GlideTools.GlideGif(NewsDetailsActivity.this, rsp.data.get(0).thumbnail,
                            vrVideoView, R.drawable.banner_default);
                } else {
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.fullscreenButton.setVisibility(View.GONE);
                    videoPlayer.setUp(rsp.data.get(0).videourl, 1, rsp.data.get(0).title);
                    GlideTools.GlideGif(NewsDetailsActivity.this, rsp.data.get(0).thumbnail, videoPlayer.thumbImageView, R.drawable.banner_default);
                }
            } else {
                j.a((Context) NewsDetailsActivity.this, "获取视频失败");
            }
        }
    }

    /**
     * Only the first entry's gift is shown, and only when the answer is verified and the gift is
     * non-empty.
     */
    private class setAdreadAddListener implements com.android.volley.Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> rsp) {
            if (rsp.verification) {
                if (rsp.data.size() > 0) {
                    if (rsp.data.get(0).gift != null && !TextUtils.isEmpty(rsp.data.get(0).gift)) {
                        Message message = new Message();
                        message.obj = rsp.data.get(0).gift;
                        goldHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    class errorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // State 1 is the error view whose retry button initView wires up.
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * isRefreshDiscuss is kept but not read; the response reads pageIndex as it stands when the
     * answer arrives.
     */
    class pinglunListener implements com.android.volley.Response.Listener<BaseBeanRsp<GetDiscussListRsp>> {
        boolean isRefreshDiscuss;

        public pinglunListener(boolean isRefreshDiscuss) {
            this.isRefreshDiscuss = isRefreshDiscuss;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp> rsp) {
            if (rsp.verification && rsp.data != null) {
                // pageIndex tells the adapter which page this data is; on page 1 the list then
                // scrolls to position 1, the first row after the header.
                adapter.notifyData(rsp.data, pageIndex);
                if (pageIndex == 1) {
                    recyclerview.scrollToPosition(1);
                }
                if (rsp.data.size() == 0) {
                    recyclerview.H();
                }
            } else {
                recyclerview.H();
            }
            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
            }
        }
    }

    /**
     * Id the web page passed to uRequest; it is sent back with the uploaded url in callBackJS.
     */
    String aid;

    /**
     * Exposed to pages as "uploadimg"; without camera permission it opens the permissions screen
     * with REQUEST_CODE, otherwise the picture chooser, and both paths end in onActivityResult.
     */
    private class upload {
        @JavascriptInterface
        public void uRequest(String id) {
            aid = id;
            if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                startPermissionsActivity();
            } else {
                new ChoicePictureDialog(NewsDetailsActivity.this).show();
            }
        }
    }

    boolean isAddread;
    /**
     * Comment count shown in pinglun; set from plnum in setData and moved by one for each
     * broadcast.
     */
    int num;

    class dataListener implements com.android.volley.Response.Listener<BaseBeanRsp<GetNewsDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetNewsDetialRsp> rsp) {
            // setData runs before caching, so the screen updates even if the database write fails.
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                mMultiStateView.setViewState(0);
                setData(rsp.data.get(0));
                try {
                    GetNewsDetialRsp detialRsps = rsp.data.get(0);
                    // The row is tagged with this screen's newsid so that newsAsync's
                    // queryForEq("newsid") finds it next time.
                    detialRsps.newsid = newsid;
                    // isFirst is true when no cached row was found, so the first answer creates
                    // the row and later answers update it.
                    if (isFirst) {
                        dao.create(detialRsps);
                    } else {
                        dao.update(detialRsps);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                // A verified but empty answer, or an unverified one, shows state 2 instead of the
                // error state.
                mMultiStateView.setViewState(2);
            }
        }
    }

    /**
     * Set by newsAsync: false when a cached row exists, true otherwise.
     */
    boolean isFirst = true;

    class newsAdListener implements com.android.volley.Response.Listener<BaseBeanRsp<GetAdListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> rsp) {
            // The ad carousel is only shown when at least one ad comes back.
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                adAdapter.notifyData(rsp.data);
                rollPagerView.setVisibility(View.VISIBLE);
            } else {
                rollPagerView.setVisibility(View.GONE);
            }
        }
    }

    class aboutNewsListener implements com.android.volley.Response.Listener<BaseBeanRsp<GetNewsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetNewsListRsp> rsp) {
            // Related news is always passed as page 1, so each answer replaces the list; an empty
            // result hides the section.
            if (rsp.verification && rsp.data.size() > 0) {
                aboutNewsAdapter.notifyData(rsp.data, 1);
                aboutNewsLayout.setVisibility(View.VISIBLE);
            } else {
                aboutNewsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The query runs on a background thread; onPostExecute runs on the main thread and picks the
     * requests.
     */
    private class newsAsync extends AsyncTask<String, Integer, String> {
        List<GetNewsDetialRsp> detialRsp = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                detialRsp = dao.queryForEq("newsid", newsid);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // With a cached row: comments, ads and related news load, and isFirst becomes false so
            // the fresh detail updates that row. Offline, the cached article is shown with rewards
            // turned off.
            if (detialRsp != null && detialRsp.size() > 0) {
                getData(false);
                isFirst = false;
                if (App.getInstance().isNetworkConnected(NewsDetailsActivity.this)) {
                    getNewdData();
                } else {
                    isGift = false;
                    setData(detialRsp.get(0));
                }
            } else {
                // Without a cached row, state 3 is shown while the detail and the comments load,
                // and the detail answer will create the row.
                isFirst = true;
                mMultiStateView.setViewState(3);
                getNewdData();
                getData(false);
            }
        }
    }

    /**
     * Only a state of 1 unchecks the box and saves iscollection 0; the server message is shown
     * either way.
     */
    class deleteCollectListener implements com.android.volley.Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> rsp) {
            if (rsp.verification) {
                if (rsp.data.get(0).state == 1) {
                    collect.setChecked(false);
                    setCollectData(false);
                }
                Toast.makeText(NewsDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * true comes from the collect button, false from the share report in setShare.
     */
    class collectListener implements com.android.volley.Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollcect;

        public collectListener(boolean isCollcect) {
            this.isCollcect = isCollcect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> rsp) {
            if (rsp.verification) {
                if (rsp.data.get(0).state == 1) {
                    // A successful collect checks the box and saves iscollection 1 to the cache.
                    if (isCollcect) {
                        collect.setChecked(true);
                        setCollectData(true);
                        Toast.makeText(NewsDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // 分享成功后可能返回金币奖励
                        String gift = rsp.data.get(0).gift;
                        if (gift != null && !gift.equals("")) {
                            Message message = new Message();
                            message.obj = gift;
                            goldHandler.sendMessage(message);
                        } else {
                            Toast.makeText(NewsDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(NewsDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class supprotListene implements com.android.volley.Response.Listener<BaseBeanRsp<SetNewsSupportRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetNewsSupportRsp> rsp) {
            if (rsp.verification) {
                // The shown count is the loaded supportnum plus one with leading spaces;
                // detialRsp.supportnum itself is left unchanged.
                if (rsp.data.get(0).state == 1) {
                    zan.setChecked(true);
                    int supportNum = Integer.parseInt(detialRsp.supportnum) + 1;
                    zan.setText("    " + (Integer.parseInt(detialRsp.supportnum) + 1));
                }
                Toast.makeText(NewsDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // Reached only if pull-to-refresh is turned on; it reloads page 1 along with the ads
            // and related news.
            pageIndex = 1;
            getData(false);
        }

        @Override
        public void onLoadMore() {
            // A count that is a multiple of 20 is read as a full last page, so 40 items ask for
            // page 3; a count of 0 also passes this test.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex = ++pageIndex;
                getData(false);
            } else {
                recyclerview.H();
            }
        }
    }

    /**
     * Request code for the permissions screen; codes 1 and 2 below are read as a camera shot saved
     * in ChoicePictureDialog.mCurrentFile and as a picked content URI.
     */
    private static final int REQUEST_CODE = 8;
    static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
    private PermissionsChecker mPermissionsChecker; // 权限检测器


    /**
     * Wraps the body in a page with a device-width viewport, images capped at the screen width,
     * and tighter letter spacing for paragraphs inside the letter div.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>" +
                "img{max-width: 100%; width:auto; height:auto;}" +
                "body{font color:#262727;background-color:#f9f9f9;}" +
                ".letter p{letter-spacing:-3px !important;}" +
                "</style>" +
                "</head><body><div class='letter'>";
        String end = "<div></body></html>";
        return head + bodyHTML + end;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so share results reach the share library whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        String filePath = null;
        // 权限页返回：1 为拒绝，0 为授权
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
            return;
        } else if (requestCode == REQUEST_CODE && resultCode == 0) {
            ChoicePictureDialog dialog = new ChoicePictureDialog(this);
            dialog.show();
            return;
        }
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
                    filePath = Uri2Path.getPath(this, uri);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    filePath = Uri2Path.getPath(this, uri);
                }
                break;
        }
        if (!TextUtils.isEmpty(filePath)) {
            SetPictureAddReq picAddReq = new SetPictureAddReq();
            // The name is the text after the last '/', so "/storage/DCIM/a.jpg" gives "a.jpg".
            picAddReq.picturename = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            picAddReq.img = filePath;
            final ProgressDialog dialog = new ProgressDialog(NewsDetailsActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("正在上传...");
            dialog.show();
            // The upload runs asynchronously; OkHttpcallback closes the progress dialog and
            // reports the result.
            App.getInstance().doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, picAddReq),
                    new File(filePath), new OkHttpcallback(dialog));
        }
    }

    /**
     * OkHttp calls back off the main thread, so toasts and the JavaScript call are posted to the
     * UI thread.
     */
    class OkHttpcallback implements Callback {
        ProgressDialog dialog;
        BaseBeanRsp<SetPictureAddBean> baseBean;

        public OkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NewsDetailsActivity.this, "上传图片失败!", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.dismiss();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            dialog.dismiss();
            // The response body is parsed with fastjson into the same wrapper type the Volley
            // listeners use.
            baseBean = com.alibaba.fastjson.JSON.parseObject(response.body().string(), new TypeReference<BaseBeanRsp<SetPictureAddBean>>() {
            });
            if (baseBean.verification) {
                webSurvey.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsActivity.this, "上传图片成功!", Toast.LENGTH_SHORT).show();
                        // Passes the page's id from aid and the first returned path to the page's
                        // callBackJS function.
                        webSurvey.loadUrl("javascript:callBackJS({id:\"" + aid +
                                "\",url:\"" + baseBean.data.get(0).path + "\"})");
                    }
                });
            }
        }
    }

    private void startPermissionsActivity() {
        // The result comes back to onActivityResult under REQUEST_CODE, where 1 means denied and 0
        // means granted.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION);
    }

}
