/*
 * Shows a paged list of live streams, 20 per page. onCreate may grant read credit, sets up the
 * title bar, list and state view, paints any cached list at once and then calls getData, which
 * sends a request for the current pageIndex. pageIndex is shared state: refresh and retry reset it
 * to 1, load-more raises it, and dataListener reads it again when the answer arrives to choose
 * between ending a refresh or a load-more and to tell the adapter which page it got. Non-empty
 * answers are also written to the cache read at startup.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.LiveListAdapter;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetLiveOnlineReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveOnlineRsp;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.CDUtil;

import java.util.ArrayList;

/**
 * 直播列表页面
 */

public class SquareLivelistActivity extends AutoLayoutActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    int pageIndex = 1;
    private LiveListAdapter mAdapter;
    MultiStateView mMultiStateView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_livelist);
        //是否 赠送阅读量
        Boolean isAdReadAdd = getIntent().getBooleanExtra("isAdReadAdd", false);
        // Credit is granted only when the caller set the "isAdReadAdd" extra and a user is logged
        // in; the extra defaults to false.
        if (isAdReadAdd && App.getInstance().isLogin()) {
            new AdreadAddUtils(this).setAddreadAdd();
        }

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("直播");
        back.setOnClickListener(this);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);

        // Set before the first fetch; the retry button lives in the view for state 1, which
        // errListener shows when a request fails.
        mMultiStateView.setViewState(3);
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                // Retry restarts from page 1, since getData sends whatever pageIndex holds at that
                // moment.
                pageIndex = 1;
                getData();
            }
        });


        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new LiveListAdapter();
        // LiveListAdapter is wrapped in e before it reaches the list, while data updates go to
        // mAdapter directly.
        e adapterWrapper = new e(mAdapter);
        recyclerview.setAdapter(adapterWrapper);

        // The cache key is the request name plus "Live"; when nothing is cached the result is null
        // and the list stays empty until the network answers.
        ArrayList<GetLiveOnlineRsp> readCacheDate = (ArrayList<GetLiveOnlineRsp>) CDUtil.readObject(GetData.GetLiveOnline + "Live");
        if (readCacheDate != null)
            mAdapter.notifyData(readCacheDate, pageIndex);

        getData();
    }

    /**
     * get data
     */
    final void getData() {
        GetLiveOnlineReq req = new GetLiveOnlineReq();
        req.pageIndex = pageIndex;
        // The page size of 20 matches the % 20 test in onLoadMore.
        req.pageSize = 20;
        App.getInstance().requestJsonData(req, new dataListener(), new errListener());
    }


    /**
     * error Listener
     */
    private class errListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * data Listener
     */
    private class dataListener implements Response.Listener<BaseBeanRsp<GetLiveOnlineRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetLiveOnlineRsp> response) {
            if (pageIndex == 1)
                recyclerview.I();           //刷新结束
            if (pageIndex != 1)
                recyclerview.F();             //加载结束
            // Only a verified, non-empty answer changes the list and the cache; each such page
            // overwrites the cache, so after page 3 loads the cache holds page 3's items.
            if (response.verification && response.data.size() > 0) {

                CDUtil.saveObject(response.data, GetData.GetLiveOnline + "Live");

                mAdapter.notifyData(response.data, pageIndex);

                mMultiStateView.setViewState(0);
            } else {
                mMultiStateView.setViewState(0);
            }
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
        }
    }


    /**
     * XRecyclerViewEvent interface
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Resets the list's no-more flag after a refresh is sent, so load-more is offered
            // again.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A whole multiple of 20 items means the last page came back full: 40 items asks for
            // pageIndex 3, while 37 items calls H() and sends no request.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex += 1;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

}
