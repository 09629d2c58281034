/*
 * Shows one goods item from its id passed in the launching intent: a scrolling header with a
 * banner, summary, package and notice HTML, reviews and related deals, plus price, buy, share and
 * collect controls. onCreate builds the views and calls getData, which sends the detail and
 * first-review-page requests. A successful detail reply fills the views, stores the item in
 * goodsDetialRsp and starts a chain: shop class list first, then the merchant's deal list, which
 * needs both the merchant id and that class list. The share, collect, buy and shop-page clicks
 * read goodsDetialRsp, so the buy, collect, share and shop-page actions do nothing or show a
 * message until the detail reply arrives.
 */
package hnzx.pydaily.square;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.RecommendAdapter;
import hnzx.pydaily.adapter.RecommendBannerAdapter;
import hnzx.pydaily.adapter.RecommendGoodsEvaluateAdapter;
import hnzx.pydaily.adapter.RecommendMerchanttuanAdapter;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.htmlTools.HtmlParser;
import hnzx.pydaily.htmlTools.Js2JavaInterface;
import hnzx.pydaily.htmlTools.TWebView;
import hnzx.pydaily.htmlTools.TWebViewClient;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.requestbean.GetGoodsDetialReq;
import hnzx.pydaily.requestbean.GetMerchantreplyListReq;
import hnzx.pydaily.requestbean.GetMerchanttuanListReq;
import hnzx.pydaily.requestbean.GetShopclassListReq;
import hnzx.pydaily.requestbean.SetMemberCollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;
import hnzx.pydaily.responbean.GetMerchantreplyListRsp;
import hnzx.pydaily.responbean.GetMerchanttuanListRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.responbean.UpdateMemberCollectionRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.view.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every network reply arrives through one of the inner listener classes below, and each listener
 * writes straight into the view fields assigned in onCreate and initHeadView.
 */
public class RecommendGoodsDetailsActivity extends AutoLayoutActivity implements View.OnClickListener {

    TextView back, share;
    /**
     * Its checked state is treated as "already collected" and decides whether a click sends a
     * collect or an uncollect request.
     */
    CheckedTextView shoucang;//收藏
    XRecyclerView recyclerview;
    RecommendAdapter recommendAdapter;
    /**
     * Goods id from the intent, or -1 when the extra is missing; it is reused by every request and
     * by the review screen launch.
     */
    int squaredetialId;
    LinearLayout goodsdetailsLayout;
    //RollViewpager
    RollPagerView mRollviewpager;
    RecommendBannerAdapter mBannerAdapter;
    //图片
    ImageView shoppic;
    TextView name, sname, renjun, tel, address, salePirce, marketPrice;//简介
    TextView buy;//立即购买
    //套餐与须知
    private TWebView taocanBodys, xuzhiBodys;
    LinearLayout taocanWeb, xuzhiWeb;
    LinearLayout shopLayout;//商家
    TextView othershop;//其他分店

    //产品和注意事项
    LinearLayout taocanLayout, xuzhiLayout;
    //横线
    View taocanView, xuzhiView;
    //产品评价
    RatingBar startCount;
    TextView noEvaluate, fen, moreEvaluate;//评价
    NoScrollListView evaluateListView;
    RecommendGoodsEvaluateAdapter evaluateAdapter;
    View views;
    //商品关联
    NoScrollListView goodsListView;
    RecommendMerchanttuanAdapter merchanttuanAdapter;
    //更多商品
    TextView otherTuan;

    String imgs;
    /**
     * Copied from the detail reply's sid before the shop class request is sent, and read later by
     * getMerchantData.
     */
    int merchantid;
    /**
     * Starts empty and is replaced by the shop class reply; it is handed to the deal adapter
     * together with the deal list.
     */
    List<GetShopclassListRsp> shopClassListRsp = new ArrayList<GetShopclassListRsp>();
    /**
     * Null until the first detail reply succeeds; the click handlers check it before they use it.
     */
    GetGoodsDetialRsp goodsDetialRsp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_goodsdetails);
        //广告已读
        if (getIntent().getBooleanExtra("isAdReadAdd", false) == true) {
            if (App.getInstance().isLogin()) {
                //已登录
                AdreadAddUtils adreadAdd = new AdreadAddUtils(this);
                adreadAdd.setAddreadAdd();
            }
        }
        // If the extra is absent the id stays -1 and is still sent in the requests.
        squaredetialId = getIntent().getIntExtra(BaseConstant.SQUAREDETIAL_ID, -1);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        shoucang = (CheckedTextView) findViewById(R.id.shoucang);
        share = (TextView) findViewById(R.id.share);
        shoucang.setOnClickListener(this);
        share.setOnClickListener(this);
        goodsdetailsLayout = (LinearLayout) findViewById(R.id.goodsdetailsLayout);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recommendAdapter = new RecommendAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // initHeadView runs here, before getData, so every header view is assigned before any
        // reply handler can write to it.
        e headAdapter = new e(recommendAdapter);
        headAdapter.a(initHeadView());
        recyclerview.setAdapter(headAdapter);

        // The price and buy views come from the activity layout, not from the header, so they stay
        // outside the scrolling list.
        salePirce = (TextView) findViewById(R.id.salePirce);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        buy = (TextView) findViewById(R.id.buy);
        buy.setOnClickListener(this);
        // Sends the detail and review requests; the shop class and deal requests follow only after
        // the detail reply succeeds.
        getData();
        ActivityManger.addActivity(this);
    }


    /**
     * Inflates the header layout, keeps each view it needs in a field, attaches adapters to the
     * review and deal lists and the banner, and returns the root view for the list header.
     */
    View initHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_recommend_goodsdetails_header, null);
        //图片
        shoppic = (ImageView) view.findViewById(R.id.shoppic);
        //简介
        name = (TextView) view.findViewById(R.id.name);
        sname = (TextView) view.findViewById(R.id.sname);
        renjun = (TextView) view.findViewById(R.id.renjun);
        tel = (TextView) view.findViewById(R.id.tel);
        address = (TextView) view.findViewById(R.id.address);
        //其他分店
        othershop = (TextView) view.findViewById(R.id.othershop);
        othershop.setOnClickListener(this);
        //套餐与须知
        taocanWeb = (LinearLayout) view.findViewById(R.id.taocanWeb);
        xuzhiWeb = (LinearLayout) view.findViewById(R.id.xuzhiWeb);
        //商家
        shopLayout = (LinearLayout) view.findViewById(R.id.shopLayout);
        shopLayout.setOnClickListener(this);
        //产品和注意事项
        taocanLayout = (LinearLayout) view.findViewById(R.id.taocanLayout);
        xuzhiLayout = (LinearLayout) view.findViewById(R.id.xuzhiLayout);
        //横线
        taocanView = view.findViewById(R.id.taocanView);
        xuzhiView = view.findViewById(R.id.xuzhiView);
        //产品评价
        noEvaluate = (TextView) view.findViewById(R.id.noEvaluate);
        startCount = (RatingBar) view.findViewById(R.id.startCount);
        fen = (TextView) view.findViewById(R.id.fen);
        moreEvaluate = (TextView) view.findViewById(R.id.moreEvaluate);
        moreEvaluate.setOnClickListener(this);
        evaluateListView = (NoScrollListView) view.findViewById(R.id.evaluateListView);
        evaluateAdapter = new RecommendGoodsEvaluateAdapter(false);
        evaluateListView.setAdapter(evaluateAdapter);
        //分隔线
        views = view.findViewById(R.id.views);
        //商品关联
        goodsListView = (NoScrollListView) view.findViewById(R.id.goodsListView);
        merchanttuanAdapter = new RecommendMerchanttuanAdapter();
        goodsListView.setAdapter(merchanttuanAdapter);
        //更多商品
        otherTuan = (TextView) view.findViewById(R.id.otherTuan);
        // Both HTML views are created in code with the application context and placed into their
        // header containers; onDestroy later removes their children and destroys them.
        taocanBodys = new TWebView(this.getApplicationContext());
        xuzhiBodys = new TWebView(this.getApplicationContext());
        setupWebView(taocanBodys);
        setupWebView(xuzhiBodys);
        taocanBodys.setWebViewClient(new TWebViewClient(this, taocanBodys) {
            @Override
            public void doSomething() {

            }
        });
        xuzhiBodys.setWebViewClient(new TWebViewClient(this, xuzhiBodys) {
            @Override
            public void doSomething() {

            }
        });
        taocanWeb.addView(taocanBodys);
        xuzhiWeb.addView(xuzhiBodys);
        //banner
        mRollviewpager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        mBannerAdapter = new RecommendBannerAdapter();
        // Passing null removes the page indicator, so the banner shows images only.
        mRollviewpager.setHintView(null);
        mRollviewpager.setAdapter(mBannerAdapter);
        return view;
    }


    /**
     * 设置WebView
     *
     * @param bodys
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView(TWebView bodys) {
        // 与js交互
        bodys.addJavascriptInterface(new Js2JavaInterface(this), HtmlParser.Js2JavaInterfaceName);
        // From KitKat (API 19) on, text autosizing is used so the HTML text fits the screen width;
        // older versions fall back to the normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bodys.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            bodys.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The interface registered above is only reachable from page scripts because JavaScript is
        // enabled here.
        bodys.getSettings().setJavaScriptEnabled(true);
        bodys.getSettings().setBlockNetworkImage(false);
    }

    /**
     * Called from onCreate and again on every pull to refresh, so each refresh re-sends both
     * requests and restarts the shop class and deal chain.
     */
    void getData() {
        GetGoodsDetialReq getGoodsDetialReq = new GetGoodsDetialReq();
        getGoodsDetialReq.goodid = squaredetialId;
        // Sends the logged-in user's id, or null when logged out; the detail reply's iscollection
        // flag is later used to set the collect button.
        getGoodsDetialReq.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
        getGoodsDetialReq.picwidth = 0;
        getGoodsDetialReq.picheight = 0;
        App.getInstance().requestJsonData(getGoodsDetialReq, new goodsDetialListener(), new errorListener());
        GetMerchantreplyListReq getMerchantreplyListReq = new GetMerchantreplyListReq();
        getMerchantreplyListReq.goodsid = squaredetialId;
        // Asks for only page 1 with 2 reviews; the review listener compares the reply's total
        // against that 2 to decide whether to offer "view all".
        getMerchantreplyListReq.pageindex = 1;
        getMerchantreplyListReq.pagesize = 2;
        App.getInstance().requestJsonData(getMerchantreplyListReq, new getMerchantreplyListListener(), new errorListener());
    }

    /**
     * Runs only from the shop class success handler, so merchantid and shopClassListRsp are both
     * already filled when this request goes out.
     */
    void getMerchantData() {
        GetMerchanttuanListReq getMerchanttuanList = new GetMerchanttuanListReq();
        getMerchanttuanList.goodsid = squaredetialId;
        getMerchanttuanList.merchantid = merchantid;
        App.getInstance().requestJsonData(getMerchanttuanList, new merchanttuanListListener(), new errorListener());
    }

    /**
     * 获取商家分类列表
     */
    void getShopclassListData() {
        // The header id is fixed at -1 for this request.
        GetShopclassListReq getShopclassListReq = new GetShopclassListReq();
        getShopclassListReq.headid = -1;
        // No error listener is given, so if this request fails the chain stops and the related
        // deals section is never filled.
        App.getInstance().requestJsonData(getShopclassListReq, new shopclassListListener(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share://分享
                initShare();
                break;
            case R.id.shoucang://收藏
                // Collecting needs a login: a logged-out user gets a toast asking them to log in,
                // and no request is sent.
                if (App.getInstance().isLogin() == false) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (goodsDetialRsp == null) {
                    return;
                }
                //如果是true 则是要取消收藏  否则是要收藏
                if (shoucang.isChecked()) {
                    DeleteCollect();
                } else {
                    SetCollect();
                }
                break;
            case R.id.buy://立即购买
                // A logged-out user is sent to the login screen; a logged-in user is sent to the
                // submit screen with the whole detail object once it has loaded.
                if (App.getInstance().isLogin()) {
                    //已登录
                    if (goodsDetialRsp == null) {
                        break;
                    }
                    Intent intent = new Intent(this, RecommendSubmitActivity.class);
                    intent.putExtra(BaseConstant.SQUARESUBMIT_ID, goodsDetialRsp);
                    IntentUtils.getInstance().startActivity(this, intent);
                } else {
                    //未登录
                    IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                }
                break;
            // Passes the goods id and the rating shown now, so the review screen opens with the
            // same star value.
            case R.id.moreEvaluate:
                Intent intent = new Intent(this, RecommendEvaluateActivity.class);
                intent.putExtra(BaseConstant.SQUAREEVALUATE_ID, squaredetialId);
                intent.putExtra("starlevel", startCount.getRating());
                IntentUtils.getInstance().startActivity(this, intent);
                break;
            // Opens the shop page with the shop id and shop image taken from the detail reply.
            case R.id.shopLayout:
                if (goodsDetialRsp == null) {
                    break;
                }
                Intent intent1 = new Intent(this, RecommendShopDetailsActivity.class);
                intent1.putExtra("ShopDetailsId", goodsDetialRsp.sid);
                intent1.putExtra("shopImg", goodsDetialRsp.simg);
                IntentUtils.getInstance().startActivity(this, intent1);
                break;
            case R.id.othershop://其他分店
                Intent intent2 = new Intent(this, RecommendOtherShopActivity.class);
                intent2.putExtra("OtherShop", goodsDetialRsp);
                IntentUtils.getInstance().startActivity(this, intent2);
                break;
            default:
                break;

        }
    }

    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            finish();

        }

    }

    /**
     * 分享
     */
    void initShare() {
        // Sharing before the detail reply has arrived only shows a "share failed" toast.
        if (goodsDetialRsp == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // indexpic holds comma-separated image URLs, and the first one becomes the share image;
        // for "a.jpg,b.jpg" the share uses "a.jpg", and for an empty value no image is sent.
        String imageUrl = !TextUtils.isEmpty(goodsDetialRsp.indexpic) ? (goodsDetialRsp.indexpic).split(",")[0] : null;
        ShareNewsDialog shareNews = new ShareNewsDialog(this, ShareData.initShareData(this, goodsDetialRsp.goodsname, goodsDetialRsp.intro, imageUrl, goodsDetialRsp.url));
        if (!shareNews.isShowing()) {
            shareNews.show();
        }
    }

    /**
     * 收藏
     */
    void SetCollect() {
        // Builds the collect request from the loaded detail; the caller has already checked the
        // login and that goodsDetialRsp is not null.
        SetMemberCollectionReq setMemberCollection = new SetMemberCollectionReq();
        setMemberCollection.userid = App.getInstance().getLoginUser().userid;
        setMemberCollection.connectid = goodsDetialRsp.goodsid;
        setMemberCollection.connecttype = 2;
        setMemberCollection.connectname = goodsDetialRsp.goodsname;
        setMemberCollection.breviaryimges = goodsDetialRsp.indexpic;
        App.getInstance().requestJsonData(setMemberCollection, new collectListener(), new errorCollectListener(true));
    }


    /*
 * 取消收藏
 */
    void DeleteCollect() {
        // Sends the same user, goods id and type as the collect request, but without a name or
        // images, to remove the collection.
        UpdateMemberCollectionRsp updateMemberCollection = new UpdateMemberCollectionRsp();
        updateMemberCollection.userid = App.getInstance().getLoginUser().userid;
        updateMemberCollection.connectid = goodsDetialRsp.goodsid;
        updateMemberCollection.connecttype = 2;
        App.getInstance().requestJsonData(updateMemberCollection, new deleteCollectListener(), new errorCollectListener(false));
    }


    /*
     * 商品简介的设置
     */
    void setData(GetGoodsDetialRsp response) {
        // Fills the header and the bottom price bar from one detail record; it runs again after
        // each successful refresh.
        GlideTools.GlideRound(response.simg, shoppic, R.drawable.shop_moren);
        name.setText(response.goodsname);
        sname.setText(response.sname);
        renjun.setText("人均 ¥ " + response.renjun);
        tel.setText(response.tel);
        address.setText(response.address);

        salePirce.setText("¥" + response.salePirce);
        marketPrice.setText("¥" + response.marketPrice);
        // OR-ing the flag keeps the existing paint flags and strikes through the market price, so
        // calling this more than once has no extra effect.
        marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // All four package and notice views are shown first and then hidden below when their HTML
        // is empty, so a refresh that brings in content makes a hidden section visible again.
        taocanLayout.setVisibility(View.VISIBLE);
        xuzhiLayout.setVisibility(View.VISIBLE);
        taocanView.setVisibility(View.VISIBLE);
        xuzhiView.setVisibility(View.VISIBLE);

        // The "other branches" link shows only when the list of other shops is non-empty.
        if (response.othershop != null && response.othershop.size() > 0) {
            othershop.setVisibility(View.VISIBLE);
        } else {
            othershop.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(response.goodsdescription)) {
            taocanLayout.setVisibility(View.GONE);
            taocanView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(response.purchaseinfo)) {
            xuzhiLayout.setVisibility(View.GONE);
            xuzhiView.setVisibility(View.GONE);
        }

        // A null HTML field is loaded as an empty string, while its section has already been
        // hidden by the checks above.
        taocanBodys.loadData(response.goodsdescription == null ? "" : response.goodsdescription);
        xuzhiBodys.loadData(response.purchaseinfo == null ? "" : response.purchaseinfo);
        // The collect button starts checked only when the server reports iscollection as 1.
        shoucang.setChecked(response.iscollection == 1);
    }

    /**
     * Only refresh is used here; loading more is turned off in onCreate and onLoadMore is left
     * empty.
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            getData();
        }

        @Override
        public void onLoadMore() {

        }
    }


    /**
     * Handles the detail reply: on success it stores the first record, fills the views, loads the
     * banner and starts the shop class request; on any other reply it hides the banner and shows a
     * "data not found" toast.
     */
    class goodsDetialListener implements Response.Listener<BaseBeanRsp<GetGoodsDetialRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsDetialRsp> response) {
            recyclerview.I();
            if (response.verification && response.data != null && response.data.size() > 0) {
                // The merchant id must be stored before the chain starts, because getMerchantData
                // reads it when the shop class reply comes back.
                merchantid = response.data.get(0).sid;
                getShopclassListData();
                goodsDetialRsp = response.data.get(0);
                setData(response.data.get(0));
                mRollviewpager.setVisibility(View.VISIBLE);
                List<String> shopImagesList = new ArrayList<String>();
                // The banner gets one entry per comma-separated URL, for example "a.jpg,b.jpg"
                // gives two slides; an empty indexpic leaves the banner adapter with its previous
                // images.
                if (!TextUtils.isEmpty(response.data.get(0).indexpic)) {
                    String[] shopImages = response.data.get(0).indexpic.split(",");
                    for (int i = 0; i < shopImages.length; i++) {
                        shopImagesList.add(shopImages[i]);
                    }
                    mBannerAdapter.notifyData(shopImagesList);
                }
            } else {
                mRollviewpager.setVisibility(View.GONE);
                Toast.makeText(RecommendGoodsDetailsActivity.this, "找不到数据！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shared failure handler for the detail, review and deal requests, showing a "load failed"
     * toast.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            recyclerview.I();
            Toast.makeText(RecommendGoodsDetailsActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
        }
    }


    /*
* 点评列表的请求成功
*/
    class getMerchantreplyListListener implements Response.Listener<BaseBeanRsp<GetMerchantreplyListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMerchantreplyListRsp> response) {
            // A reply that fails verification or has no data shows the "no reviews" state in the
            // else branch below.
            if (response.verification == true && response.data != null && response.data.size() > 0) {
                noEvaluate.setVisibility(View.GONE);
                evaluateListView.setVisibility(View.VISIBLE);
                views.setVisibility(View.VISIBLE);
                // A total of 0 still switches to the "no reviews" state even when a data record is
                // present.
                if (response.total == 0) {
                    evaluateListView.setVisibility(View.GONE);
                    moreEvaluate.setVisibility(View.GONE);
                    noEvaluate.setVisibility(View.VISIBLE);
                    views.setVisibility(View.GONE);
                } else if (response.total > 2) {
                    moreEvaluate.setVisibility(View.VISIBLE);
                    moreEvaluate.setText("查看全部" + response.total + "条评价 > >");
                } else {
                    moreEvaluate.setVisibility(View.GONE);
                }
                // A step of 0.1 lets the bar show tenths instead of only whole or half stars.
                startCount.setStepSize(0.1f);
                // A zero average shows "0.0分" and empty stars.
                if (response.data.get(0).avg.totalfen != 0) {
                    // A totalfen of 4.26 prints "4.3分", and Math.round(42.6) / 10f sets the stars
                    // to 4.3; the pattern has no required integer digit, so 0.5 prints ".5分".
                    DecimalFormat decimalFormat = new DecimalFormat("###.0");
                    float averageScore = response.data.get(0).avg.totalfen;
                    fen.setText(decimalFormat.format(averageScore) + "分");
                    //商家星级显示
                    startCount.setRating(Math.round(averageScore * 10) / 10f);
                } else {
                    fen.setText("0.0分");
                    startCount.setRating(0);
                }
                // The first record carries both the average and the list of reviews shown in the
                // list.
                evaluateAdapter.notifyData(response.data.get(0).list);
            } else {
                // Hides the list, the "more" link and the divider, and shows the "no reviews"
                // text.
                evaluateListView.setVisibility(View.GONE);
                moreEvaluate.setVisibility(View.GONE);
                noEvaluate.setVisibility(View.VISIBLE);
                views.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Marks the item as collected only when the reply state is 1, and shows the server's message
     * whenever verification passes.
     */
    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification == true) {
                // Reads the first data record directly, without checking that data is present.
                if (response.data.get(0).state == 1) {
                    shoucang.setChecked(true);
                }
                Toast.makeText(RecommendGoodsDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One class serves both directions; the flag given at construction picks the "collect failed"
     * or "uncollect failed" toast.
     */
    class errorCollectListener implements Response.ErrorListener {
        boolean isCollect;

        public errorCollectListener(boolean isCollect) {
            this.isCollect = isCollect;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isCollect) {
                Toast.makeText(RecommendGoodsDetailsActivity.this, "收藏失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RecommendGoodsDetailsActivity.this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 取消收藏的成功
     */
    class deleteCollectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // When verification passes but data is null, the button keeps its state and a fixed
            // "uncollect failed" message is shown.
            if (response.verification == true) {
                if (response.data != null) {
                    if (response.data.get(0).state == 1) {
                        shoucang.setChecked(false);
                    }
                }
                Toast.makeText(RecommendGoodsDetailsActivity.this, response.data != null ? response.data.get(0).msg : "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The two HTML views were made in code with the application context, so they are emptied and
     * destroyed here once the activity is finished.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        taocanBodys.removeAllViews();
        taocanBodys.destroy();
        xuzhiBodys.removeAllViews();
        xuzhiBodys.destroy();
    }

    /**
     * Shows the "more deals" title and fills the deal list only when the reply has data; otherwise
     * the title stays hidden.
     */
    class merchanttuanListListener implements Response.Listener<BaseBeanRsp<GetMerchanttuanListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMerchanttuanListRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                otherTuan.setVisibility(View.VISIBLE);
                // The deal adapter receives the shop class list stored just before this request
                // was sent, together with the deals.
                merchanttuanAdapter.notifyData(response.data, shopClassListRsp);
            } else {
                otherTuan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The last step before the deal request: it stores the class list and then calls
     * getMerchantData, and does nothing when the reply is empty or fails verification.
     */
    class shopclassListListener implements Response.Listener<BaseBeanRsp<GetShopclassListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetShopclassListRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // The class list must be stored before getMerchantData runs, because the deal
                // listener passes this field to the adapter.
                shopClassListRsp = response.data;
                getMerchantData();
            }
        }
    }
}
