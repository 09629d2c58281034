/*
 * Shows one picture-gallery news item as a swipeable pager of images, with the current page's
 * caption, title, position, update time and comment count, plus buttons to comment, collect, share
 * and go back. onCreate reads the news and connect ids from the intent, opens the ORMLite dao and
 * wires the views. It then runs pictureAsync, which looks up cached rows for this newsid and
 * either shows them when offline or calls getData for a fresh request. dataListener hands a good
 * response to setData and writes each row back to the cache, and pagerChangerListener refreshes
 * the text fields on every page change. The comment counter num is shared by setData, the
 * broadcast receiver and the pinglun label, and the receiver stays registered from onCreate until
 * onDestroy.
 */
package hnzx.pydaily.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.j256.ormlite.dao.Dao;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.PictureListDetailAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.db.DataBaseHelper;
import hnzx.pydaily.dialog.DiscussDialog;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetAtlasDetialReq;
import hnzx.pydaily.requestbean.SetMemberCollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAtlasDetialRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.view.HackyViewPager;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片新闻详情
 */

public class NewsPictureDetailsActivity extends SlidingActivity implements View.OnClickListener, ShareNewsDialog.ShareListener {

    /**
     * Switches among numbered states: getView(1) holds the retry button, 3 is set before each
     * request, 0 after data is shown, and 2 on an empty or unverified response.
     */
    private MultiStateView mMultiStateView;
    private HackyViewPager pager;
    private LinearLayout otherLayout;
    private CheckedTextView collect;//收藏或取消收藏
    private TextView label, title, state;//标签   底部导航位置显示
    TextView pinglun;//评论
    private ScrollView scroll;
    /**
     * Key for the detail request, the cache query, the stamped cache rows and the comment and
     * collect calls.
     */
    private int newsid;
    private int connectid;
    private PictureListDetailAdapter adapter;
    /**
     * Set by pictureAsync: true when no cached rows exist for newsid, which makes dataListener use
     * plain create instead of createOrUpdate.
     */
    boolean isFirst;
    private TextView index;
    private Dao<GetAtlasDetialRsp, Integer> dao;
    /**
     * Seeded from the current page's plnum in setData, then moved by one per broadcast that
     * receiver gets.
     */
    public int num;//评论数
    /**
     * The list last passed to setData; it stays null until then, and initShare and SetCollect
     * check for that before using it.
     */
    List<GetAtlasDetialRsp> data;

    /**
     * The same string serves as the broadcast action registered in onCreate, as the extra key read
     * in receiver, and as the argument passed to DiscussDialog.
     */
    String REFRESHDATA = "REFRESHDATA";


    /**
     * Builds a GoldDialog from the message object's text and, unless the activity is finishing,
     * shows it and cancels it 1500 ms later. Fed by receiver and by collectListener when a gift
     * string arrives.
     */
    Handler goldHandler = new Handler() {
        public void handleMessage(Message msg) {
            //积分
            Object gift = msg.obj;
            final GoldDialog dialog = new GoldDialog(NewsPictureDetailsActivity.this, gift.toString());
            if (!isFinishing()) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.cancel();
                    }
                }, 1500);
            }
        }
    };
    /**
     * Each REFRESHDATA broadcast moves num by one: down when the boolean extra del is true, up
     * otherwise, including when del is absent. A non-null REFRESHDATA string extra is also
     * forwarded to goldHandler.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data != null) {
                boolean del = data.getBooleanExtra("del", false);
                if (del) {
                    num = num - 1;
                } else {
                    num = num + 1;
                }
                pinglun.setText(num + "");

                String date1 = data.getStringExtra(REFRESHDATA);
                if (date1 != null) {
                    Message message = new Message();
                    message.obj = data.getStringExtra(REFRESHDATA);
                    goldHandler.sendMessage(message);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_picture_details);
        // A missing extra leaves either id at -1.
        newsid = getIntent().getIntExtra(BaseConstant.NEWS_ID, -1);
        connectid = getIntent().getIntExtra(BaseConstant.CONNECT_ID, -1);
        // If the dao cannot be opened, the SQLException is only printed and dao stays null for
        // pictureAsync and dataListener.
        try {
            dao = DataBaseHelper.getInstance(this).getDao(GetAtlasDetialRsp.class);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        initView();
        // The retry button repeats the network request without reading the cache again.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getData();
            }
        });
        // The adapter must exist before pictureAsync finishes, because setData fills it.
        adapter = new PictureListDetailAdapter(new photoTapListener());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        // The cache lookup runs first; its onPostExecute chooses between showing cached rows and
        // requesting fresh ones.
        new pictureAsync().execute();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.xiazai).setOnClickListener(this);
        collect = (CheckedTextView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        findViewById(R.id.shuo).setOnClickListener(this);
        findViewById(R.id.shareTop).setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESHDATA);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.shuo://说一说
                // The string handed to the dialog matches the action that receiver is registered
                // for.
                new DiscussDialog(NewsPictureDetailsActivity.this, newsid, -1, REFRESHDATA).show();
                break;
            case R.id.collect://收藏或取消收藏
                // A logged-out tap opens LoginActivity; a logged-in tap sends collect type 2 with
                // isCollcect true, so a state-1 reply checks the box.
                if (!App.getInstance().isLogin()) {
                    Intent pinglun1 = new Intent(NewsPictureDetailsActivity.this, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(NewsPictureDetailsActivity.this, pinglun1);
                } else {
                    SetCollect(2, true);
                }
                break;
            case R.id.shareTop:
                initShare();
                break;
            case R.id.pinglun://评论
                Intent pinglun = new Intent(NewsPictureDetailsActivity.this, DiscussActivity.class);
                pinglun.putExtra(BaseConstant.NEWS_ID, newsid);
                IntentUtils.getInstance().startActivity(NewsPictureDetailsActivity.this, pinglun);
                break;
            case R.id.xiazai:
                Toast.makeText(NewsPictureDetailsActivity.this, "已保存到手机", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    void initShare() {
        ShareNewsDialog dialog;
        if (data == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            // Title, explain, image and link all come from the page currently shown in the pager;
            // getUrl appends the userid.
            dialog = new ShareNewsDialog(NewsPictureDetailsActivity.this, ShareData.initShareData(this, data.get(pager.getCurrentItem()).title, data.get(pager.getCurrentItem()).explain, data.get(pager.getCurrentItem()).imagesUrl, getUrl()));
            dialog.setShareListener(this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    /**
     * A logged-out user gets userid 0. For example, id 15 yields url + "?userid=15", or "&userid=15"
     * when the url already holds a query.
     */
    public String getUrl() {
        int id = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        String url = data.get(pager.getCurrentItem()).url;
        return url + (url.contains("?") ? "&" : "?") + "userid=" + id;
    }


    /**
     * Builds one SetMemberCollectionReq, with type 2 from the collect button or 1 from setShare.
     * The thumbnail and name always come from the first item, not the current page, and the reply
     * goes to a collectListener that carries isCollcect, with no error listener passed.
     */
    void SetCollect(int type, boolean isCollcect) {
        if (data == null) {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        } else {
            SetMemberCollectionReq link = new SetMemberCollectionReq();
            link.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
            link.aboutnewsid = newsid;
            link.connectid = this.connectid;
            link.connecttype = 1;
            link.othertype = 2;
            link.ShareCollectType = type;
            link.breviaryimges = data.get(0).imagesUrl;
            link.connectname = data.get(0).title;
            App.getInstance().requestJsonData(link, new collectListener(isCollcect), null);
        }
    }


    /**
     * Called back by ShareNewsDialog; for a logged-in user it reports the share as a type-1
     * request whose reply may carry a gift.
     */
    @Override
    public void setShare(String type) {
        if (App.getInstance().isLogin()) {
            SetCollect(1, false);
        }
    }

    /**
     * 收藏或取消收藏监听
     */
    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollcect;

        public collectListener(boolean isCollcect) {
            this.isCollcect = isCollcect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> smsSendRespBaseBeanRsp) {
            // Only the first data element is read, and unverified replies do nothing. State 1 with
            // isCollcect checks the box and toasts; state 1 without it shows any non-empty gift
            // through goldHandler, else toasts the message. State 2 unchecks the box only if it
            // was checked, and any other state just toasts.
            if (smsSendRespBaseBeanRsp.verification) {
                if (smsSendRespBaseBeanRsp.data.get(0).state == 1) {
                    if (isCollcect) {
                        collect.setChecked(true);
                        Toast.makeText(NewsPictureDetailsActivity.this, smsSendRespBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String gift = smsSendRespBaseBeanRsp.data.get(0).gift;
                        if (gift != null && !gift.equals("")) {
                            Message message = new Message();
                            message.obj = gift;
                            NewsPictureDetailsActivity.this.goldHandler.sendMessage(message);
                        } else {
                            Toast.makeText(NewsPictureDetailsActivity.this, smsSendRespBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (smsSendRespBaseBeanRsp.data.get(0).state == 2) {
                    if (collect.isChecked()) {
                        collect.setChecked(false);
                        Toast.makeText(NewsPictureDetailsActivity.this, smsSendRespBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewsPictureDetailsActivity.this, smsSendRespBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Sets state 3, adds the userid only when logged in, and sends the request; the reply reaches
     * dataListener or errorListener.
     */
    void getData() {
        mMultiStateView.setViewState(3);
        GetAtlasDetialReq req = new GetAtlasDetialReq();
        req.newsid = newsid;
        if (App.getInstance().isLogin()) {
            req.userid = App.getInstance().getLoginUser().userid;
        }
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetAtlasDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAtlasDetialRsp> rsp) {
            // A verified but empty list is handled like a failure and shows state 2.
            if (rsp.verification && rsp.data.size() > 0) {
                setData(rsp.data);
                for (GetAtlasDetialRsp item : rsp.data) {
                    GetAtlasDetialRsp litem = new GetAtlasDetialRsp();
                    // Each row is stamped with this newsid so that pictureAsync's queryForEq on
                    // newsid finds it on the next visit.
                    item.newsid = newsid;
                    try {
                        // With no cached rows for this news, create is used; otherwise
                        // createOrUpdate replaces rows that share an id.
                        if (isFirst) {
                            dao.create(item);
                        } else {
                            dao.createOrUpdate(item);
                        }
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                mMultiStateView.setViewState(2);
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Any network error switches to state 1, whose view holds the retry button.
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * Fills the adapter, stores the list and checks collect from the first item's iscollection,
     * then fills label, title, index, comment count and time from the current page. Example: page
     * 0 of 5 shows "1/5". A plnum that is not an integer makes parseInt throw
     * NumberFormatException, while an unparsable UpdateTime only leaves the time text unchanged.
     */
    void setData(List<GetAtlasDetialRsp> datas) {
        adapter.addPictureData(datas);
        data = datas;
        collect.setChecked(datas != null ? datas.get(0).iscollection == 1 : false);
        label.setText(adapter.getitem(pager.getCurrentItem()).explain);
        title.setText(adapter.getitem(pager.getCurrentItem()).title);
        index.setText(pager.getCurrentItem() + 1 + "/" + adapter.getCount());
        num = Integer.parseInt(adapter.getitem(pager.getCurrentItem()).plnum);
        pinglun.setText(adapter.getitem(pager.getCurrentItem()).plnum);
        // Reformats UpdateTime from the incoming pattern to the shorter display pattern, dropping
        // the seconds.
        SimpleDateFormat sdf22 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf22.parse(adapter.getitem(pager.getCurrentItem()).UpdateTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
            state.setText(sdf.format(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        mMultiStateView.setViewState(0);
    }


    /**
     * Photo taps are ignored; this listener only fills the adapter's constructor argument.
     */
    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
        }
    }


    /**
     * Must run before setData or any listener, since they all use these views; collect is bound
     * later in onCreate.
     */
    void initView() {
        otherLayout = (LinearLayout) findViewById(R.id.otherLayout);
        scroll = (ScrollView) findViewById(R.id.scroll);
        label = (TextView) findViewById(R.id.label);
        state = (TextView) findViewById(R.id.state);
        title = (TextView) findViewById(R.id.title);
        index = (TextView) findViewById(R.id.index);
        pinglun = (TextView) findViewById(R.id.pinglun);
        pinglun.setOnClickListener(this);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        pager = (HackyViewPager) findViewById(R.id.pager);
    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Reads pager.getCurrentItem() rather than i, and refreshes the same fields as setData
            // except the collect box and comment count, so num keeps the value from the page shown
            // in setData.
            label.setText(adapter.getitem(pager.getCurrentItem()).explain);
            title.setText(adapter.getitem(pager.getCurrentItem()).title);
            index.setText(pager.getCurrentItem() + 1 + "/" + adapter.getCount());
            SimpleDateFormat sdf22 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf22.parse(adapter.getitem(pager.getCurrentItem()).UpdateTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
                state.setText(sdf.format(date));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Reads cached rows for newsid off the main thread; a SQLException leaves the list null.
     */
    private class pictureAsync extends AsyncTask<String, Integer, String> {
        List<GetAtlasDetialRsp> detialRsp = null;

        @Override
        protected String doInBackground(String... voids) {
            try {
                detialRsp = dao.queryForEq("newsid", Integer.valueOf(newsid));
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // When cached rows exist, a connected device still requests fresh data, so the cache
            // is shown only offline. With no cached rows, isFirst is set and a request is sent.
            if (detialRsp != null && detialRsp.size() > 0) {
                isFirst = false;
                if (App.getInstance().isNetworkConnected(NewsPictureDetailsActivity.this)) {
                    getData();
                } else {
                    setData(detialRsp);
                }
            } else {
                isFirst = true;
                getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        unregisterReceiver(receiver);
    }
}
