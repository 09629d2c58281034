/*
 * Shows a paged comment list for one news item, with pull-to-refresh and load-more that request 20
 * comments per page. Loading goes through getData, which sends a request for the current
 * pageIndex. dataListener or errorListener then hands the rows to DiscussAdapter and makes the
 * page-dependent calls on the list. Tapping shuo opens DiscussDialog with the REFRESHDATA string.
 * DiscussRefreshReceiver is registered for that action in onCreate and unregistered in onDestroy;
 * it reloads page 1 and may pass a message to DiscussGoldHandler.
 */
package hnzx.pydaily.news;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.DiscussAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DiscussDialog;
import hnzx.pydaily.requestbean.GetDiscussListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussListRsp;
import hnzx.pydaily.view.RecycleViewDivider;

public class DiscussActivity extends SlidingActivity implements View.OnClickListener {
    private XRecyclerView recyclerview;
    /**
     * Read from the NEWS_ID extra. It is -1 when the intent carries none, and that value is then
     * sent in every request.
     */
    private int newsid;
    private DiscussAdapter adapter;
    /**
     * A 1-based page shared with the listeners and DiscussRefreshReceiver. It is set to 1 on
     * refresh and raised by one on load more.
     */
    int pageIndex = 1;
    private LinearLayout pinglunLayout;
    /**
     * Used both as the broadcast action the receiver is registered for and as the extra key the
     * receiver reads.
     */
    String REFRESHDATA = "REFRESHDATA";
    BroadcastReceiver receiver = new DiscussRefreshReceiver(this);
    Handler goldHandler = new DiscussGoldHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        newsid = getIntent().getIntExtra(BaseConstant.NEWS_ID, -1);
        TextView top = (TextView) findViewById(R.id.topTitle);
        top.setText("评论");
        findViewById(R.id.back).setOnClickListener(this);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setRefreshProgressStyle(22);//设置下拉刷新的样式
        recyclerview.setLoadingMoreProgressStyle(7);//设置上啦加载的样式
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new DiscussAdapter(this, newsid);
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Called after setLoadingListener, so the listener is already in place here; onCreate
        // makes no direct getData call.
        recyclerview.setRefreshing(true);
        pinglunLayout = (LinearLayout) findViewById(R.id.pinglunLayout);
        findViewById(R.id.shuo).setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESHDATA);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch only logs it.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shuo:
                // Passes the same REFRESHDATA string that onCreate registered the receiver for.
                new DiscussDialog(this, newsid, -1, REFRESHDATA).show();
                break;

        }
    }

    void getData() {
        GetDiscussListReq getDiscussListReq = new GetDiscussListReq();
        getDiscussListReq.newsid = newsid;
        getDiscussListReq.pageIndex = pageIndex;
        // Must stay equal to the 20 in onLoadMore, which treats an item count that is a multiple
        // of the page size as a sign that more pages may exist.
        getDiscussListReq.pageSize = 20;
        App.getInstance().requestJsonData(getDiscussListReq, new dataListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener  implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // Example: 40 items gives 0, so pageIndex goes from 2 to 3 and page 3 is requested. 35
            // items gives 15, so no request is sent. An empty list also gives 0, so page 2 would
            // be requested.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex = ++pageIndex;
                getData();
            } else {
                recyclerview.H();
            }
        }

    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp> response) {
            // An unverified response leaves the list unchanged, but the page-dependent calls below
            // still run.
            if (response.verification) {
                adapter.notifyData(response.data, pageIndex);
            }
                if (pageIndex == 1)
                    recyclerview.I();
                if (pageIndex != 1)
                    recyclerview.F();
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Uses the same page-dependent call as on success. A failed later page steps pageIndex
            // back so the next load more requests it again.
            if (pageIndex == 1)
                recyclerview.I();
            if (pageIndex != 1) {
                recyclerview.F();
                pageIndex--;
            }
        }
    }
}
