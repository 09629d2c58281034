/*
 * Shows the logged-in user's prize list, fetched from the server twenty records at a time into a
 * pull-to-refresh list. The shared pageIndex field drives every fetch. The first load, retry,
 * pull-down refresh and a broadcast with the ACTION string reset it to 1, while load-more advances
 * it, and getData sends whatever value it holds. dataListener reads pageIndex again when the reply
 * arrives. It uses that value to pick which list indicator to end and to decide whether an empty
 * result shows the empty text. A failed request switches the MultiStateView to state 1, whose view
 * holds the retry button.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.PrizeAdapter;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetDrawUserlistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawUserlistRsp;

//我的奖品
public class PrizeActivity extends Activity implements View.OnClickListener {
    private PrizeAdapter mAdapter;
    private TextView empty;
    MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    /**
     * Page number sent by getData, starting at 1. A reply is handled as whatever page this holds
     * when it arrives, not as the page that was requested.
     */
    int pageIndex = 1;

    /**
     * Any broadcast with this action reloads the list from page 1. The receiver is registered in
     * onCreate and unregistered in onDestroy.
     */
    String ACTION = "ActivityPrize";
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                pageIndex = 1;
                getData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize);
        TextView title = (TextView) findViewById(R.id.topTitle);
        TextView backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        title.setText("我的奖品");
        title.setTextSize(20);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        empty = (TextView) findViewById(R.id.empty);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        // Every later reply sets state 0 and every failure sets state 1, replacing this initial
        // state.
        mMultiStateView.setViewState(3);
        // The retry button sits in the view for state 1, which eListener switches to on failure.
        // Retrying restarts from page 1 no matter which page failed.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                pageIndex = 1;
                getData();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new PrizeAdapter();
        e loadingAdapter = new e(mAdapter);
        recyclerview.setAdapter(loadingAdapter);
        getData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(receiver, intentFilter);//注册


    }

    /**
     * Requests one page for the logged-in user's id with a page size of 20, the same number
     * onLoadMore divides the item count by, so the two must change together. The reply goes to
     * dataListener and a failure to eListener.
     */
    void getData() {
        GetDrawUserlistReq getDrawUserlistReq = new GetDrawUserlistReq();
        getDrawUserlistReq.uid = App.getInstance().getLoginUser().userid;
        getDrawUserlistReq.pageindex = pageIndex;
        getDrawUserlistReq.pagesize = 20;
        App.getInstance().requestJsonData(getDrawUserlistReq, new dataListener(), new eListener());
    }


    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A whole number of full pages means more records may exist. With 40 items after pages
            // 1 and 2, pageIndex becomes 3 and page 3 is fetched. With 35 items the last page was
            // short, so no request is made.
            if ((mAdapter.getItemCount()) % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();

            }
        }
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetDrawUserlistRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetDrawUserlistRsp> response) {
            // Exactly one of these two calls runs per reply, chosen by whether the reply is
            // handled as page 1.
            if (pageIndex == 1) recyclerview.I(); //关闭刷新提示
            if (pageIndex != 1) recyclerview.F(); //关闭加载更多提示


            // An unverified or empty first page hides the list and shows the empty text. The adapter
            // only gets pages with at least one item, along with the page number.
            if (response.verification && response.data.size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                mAdapter.notifyData(response.data, pageIndex);
            } else if (pageIndex == 1) {
                recyclerview.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
            // Runs for every reply, verified or not, so the content state shows even when only the
            // empty text is visible.
            mMultiStateView.setViewState(0);

        }
    }

    private class eListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            // Any failure on any page replaces the whole screen with state 1's view, and retry
            // from there starts again at page 1.
            mMultiStateView.setViewState(1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

        }
    }



    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the registration in onCreate. Without it,
        // the receiver would stay registered and tied to a destroyed activity.
        unregisterReceiver(receiver);//注销
        super.onDestroy();

    }
}
