/*
 * Shows the "我秀" feed: a header with a search box, a hot entry and three topic slots sits above a
 * paged list of posts, 20 per page. getData sends two requests for the same pageIndex, one for
 * topics that fill the header and one for posts that fill the list; the post answer, read with
 * pageIndex at arrival time, ends a refresh or load-more and picks the state view. Refresh, retry
 * and a REFRESHDATE broadcast reset pageIndex to 1, and load-more raises it. The receiver is
 * registered in onCreate and removed in onDestroy, and the two calls must stay paired.
 */
package hnzx.pydaily.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InteractAdapter;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetInteractListReq;
import hnzx.pydaily.requestbean.GetInteractTopiclistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractListRsp;
import hnzx.pydaily.responbean.GetInteractTopiclistRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;

/**
 * 我秀
 * 下拉刷新
 * 上拉加载
 * 发布我秀
 */

public class SquareShowActivity extends AutoLayoutActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private InteractAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    MultiStateView mMultiStateView;
    int pageIndex = 1;
    /**
     * Topics from the last non-empty topic answer; null until then, which the header click
     * handlers check before reading from it.
     */
    ArrayList<GetInteractTopiclistRsp> listdate;
    /**
     * Action name shared by the reload broadcast filter and the extra handed to
     * ShowPublishActivity.
     */
    public static String REFRESHDATE = "refreshdate";
    /**
     * The header slots named four, three and two show the topics at indexes 2, 1 and 0.
     */
    private TextView namefour;
    private ImageView imgfour;
    private TextView namethree;
    private ImageView imgthree;
    private TextView nametwo;
    private ImageView imgtwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_show);

        //是否 赠送阅读量
        Boolean isAdReadAdd = getIntent().getBooleanExtra("isAdReadAdd", false);
        if (isAdReadAdd && App.getInstance().isLogin()) {
            new AdreadAddUtils(this).setAddreadAdd();
        }

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        TextView other = (TextView) findViewById(R.id.other);
        topTitle.setText("我秀");
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        // The title bar's spare button is shown here as the publish button.
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.woxiu_add);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);

        // Set before the first fetch; the retry button lives in the view for state 1, which
        // interactError shows.
        mMultiStateView.setViewState(3);
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                pageIndex = 1;
                getData();
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        //添加头部
        View headerview = LayoutInflater.from(this).inflate(R.layout.layout_show_recyclerview_header, null);
        LinearLayout layoutfour = (LinearLayout) headerview.findViewById(R.id.layoutfour);
        LinearLayout layoutthree = (LinearLayout) headerview.findViewById(R.id.layoutthree);
        LinearLayout layouttwo = (LinearLayout) headerview.findViewById(R.id.layouttwo);
        LinearLayout layoutfone = (LinearLayout) headerview.findViewById(R.id.layoutone);
        FrameLayout searchLayout = (FrameLayout) headerview.findViewById(R.id.searchLayout);
        layoutfour.setOnClickListener(this);
        layoutthree.setOnClickListener(this);
        layouttwo.setOnClickListener(this);
        layoutfone.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        namefour = (TextView) headerview.findViewById(R.id.namefour);
        imgfour = (ImageView) headerview.findViewById(R.id.imgfour);
        namethree = (TextView) headerview.findViewById(R.id.namethree);
        imgthree = (ImageView) headerview.findViewById(R.id.imgthree);
        nametwo = (TextView) headerview.findViewById(R.id.nametwo);
        imgtwo = (ImageView) headerview.findViewById(R.id.imgtwo);

        mAdapter = new InteractAdapter();
        e adapterWrapper = new e(mAdapter);
        adapterWrapper.a(headerview);
        recyclerview.setAdapter(adapterWrapper);

        getData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SquareShowActivity.REFRESHDATE);
        // Registered here and unregistered only in onDestroy, so reload broadcasts are also
        // received while the activity is stopped.
        registerReceiver(receiver, filter);

    }

    /**
     * get data
     */
    void getData() {

        //get top show data
        GetInteractTopiclistReq req = new GetInteractTopiclistReq();
        req.pageSize = 20;
        // Both requests carry the same pageIndex, so a load-more also asks for that page of
        // topics, and a non-empty topic page replaces the header.
        req.pageIndex = pageIndex;
        App.getInstance().requestJsonData(req, new topiclistDate(), null);

        //get list show data
        GetInteractListReq req2 = new GetInteractListReq();
        req2.pageSize = 20;
        req2.pageIndex = pageIndex;
        // Logged-in users send their id parsed as an integer, so the stored userid must be numeric
        // text or Integer.valueOf throws; guests send an empty string.
        req2.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : "";
        req2.picheight = 192;
        req2.picwidth = 192;
        req2.sourcetype = 1;
        App.getInstance().requestJsonData(req2, new interactData(), new interactError());
    }

    /**
     * top show data callback
     */
    class topiclistDate implements Response.Listener<BaseBeanRsp<GetInteractTopiclistRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopiclistRsp> response) {
            if (response.verification && response.data.size() > 0) {

                //赋值
                listdate = new ArrayList<GetInteractTopiclistRsp>();
                // The whole answer is kept so header clicks can read topic ids later.
                listdate = response.data;

                // Each slot is filled only when the answer has enough items: two topics fill slots
                // two and three and leave slot four as it was.
                if (response.data.size() > 2) {
                    GlideTools.GlideRounded(response.data.get(2).images, imgfour, R.drawable.woxiu_moren_pic, 20);
                    namefour.setText(response.data.get(2).title);
                }

                if (response.data.size() > 1) {
                    GlideTools.GlideRounded(response.data.get(1).images, imgthree, R.drawable.woxiu_moren_pic, 20);
                    namethree.setText(response.data.get(1).title);
                }

                if (response.data.size() > 0) {
                    GlideTools.GlideRounded(response.data.get(0).images, imgtwo, R.drawable.woxiu_moren_pic, 20);
                    nametwo.setText(response.data.get(0).title);
                }

            }
        }
    }

    /**
     * list show data callback
     */
    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> response) {
            if (pageIndex == 1)
                recyclerview.I();           //刷新结束
            if (pageIndex != 1)
                recyclerview.F();             //加载结束
            if (response.verification && response.data.size() > 0) {
                mAdapter.notifyData(response.data, pageIndex);
                // Only page 1 jumps back to the first position, placed 120 px above the top edge;
                // load-more keeps the scroll place.
                if (pageIndex == 1)
                    layoutManager.scrollToPositionWithOffset(0, -120);
                mMultiStateView.setViewState(0);
            } else if (pageIndex == 1) {
                mMultiStateView.setViewState(2);
            } else {
                recyclerview.H();
            }
        }
    }

    /**
     * list show data error callback
     */
    private class interactError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Shows the state whose view holds the retry button, for first and later pages alike.
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * ActivityButtonEvent
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                // Guests are sent to LoginActivity through IntentUtils instead of the publish
                // screen.
                if (App.getInstance().isLogin()) {
                    Intent it = new Intent(this, ShowPublishActivity.class);
                    // The publish screen gets the reload action name under "action"; a broadcast
                    // with that action reaches receiver below.
                    it.putExtra("action", REFRESHDATE);
                    startActivity(it);
                } else {
                    IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.searchLayout:
                startActivity(new Intent(this, ShowSearchActivity.class));
                break;
            case R.id.layoutone:
                startActivity(new Intent(this, ShowHotActivity.class));
                break;
            case R.id.layouttwo:
                // topics may not be loaded yet
                if (listdate == null || listdate.size() < 1)
                    break;
                Intent intent4 = new Intent(this, ShowTopPicDetailActivity.class);
                intent4.putExtra(BaseConstant.SHOW_ID, listdate.get(0).id);
                startActivity(intent4);
                break;
            case R.id.layoutthree:
                if (listdate == null || listdate.size() < 2)
                    break;
                Intent intent5 = new Intent(this, ShowTopPicDetailActivity.class);
                intent5.putExtra(BaseConstant.SHOW_ID, listdate.get(1).id);
                startActivity(intent5);
                break;
            case R.id.layoutfour:
                if (listdate == null || listdate.size() < 3)
                    break;
                Intent intent6 = new Intent(this, ShowTopPicDetailActivity.class);
                intent6.putExtra(BaseConstant.SHOW_ID, listdate.get(2).id);
                startActivity(intent6);
                break;
        }
    }

    /**
     * activity life
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; leaving it out would leak the receiver
        // after the activity ends.
        unregisterReceiver(receiver);
    }

    /**
     *  Refresh data
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null intent for the filtered action reloads page 1 of both the topics and
            // the posts.
            if (intent != null) {
                pageIndex = 1;
                getData();
            }
        }
    };

    /**
     * XRecyclerViewEvent interface
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // Same 20-item rule as the page size in getData: 60 posts ask for page 4, while 45
            // posts call H() and send nothing; the topic request follows the same pageIndex.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex += 1;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }
}
