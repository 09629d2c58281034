/*
 * Shows every review of one goods item in a pull-to-refresh list, paged ten at a time, with the
 * average rating the caller passed in. getData requests the current pageIndex. The reply listener
 * replaces the list on page 1 and appends to it on later pages. Both the reply and the error
 * listener branch on pageIndex to choose which XRecyclerView call ends the loading. pageIndex is
 * shared by the loading listener and both response listeners, so it must already hold the page
 * being fetched when getData runs.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.RecommendEvaluateAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetMerchantreplyListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMerchantreplyListRsp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品的全部评价
 */
public class RecommendEvaluateActivity extends SlidingActivity {

    XRecyclerView recyclerview;
    RecommendEvaluateAdapter adapter;
    /**
     * Defaults to -1 when the intent carries no id, and that value is sent as is.
     */
    int goodsid;
    int pageSize = 10;
    /**
     * One-based page number of the request in flight or last completed.
     */
    int pageIndex = 1;
    List<GetMerchantreplyListRsp.list> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_evaluate);
        goodsid = getIntent().getIntExtra(BaseConstant.SQUAREEVALUATE_ID, -1);
        float starlevel = getIntent().getFloatExtra("starlevel", 0);
        ((TextView) findViewById(R.id.topTitle)).setText("全部评价");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RatingBar) findViewById(R.id.startCount)).setRating(starlevel);
        ((TextView) findViewById(R.id.fen)).setText(new DecimalFormat("0.0").format(starlevel) + "分");

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        adapter = new RecommendEvaluateAdapter(false);
        recyclerview.setAdapter(adapter);
        getData();
    }

    void getData() {
        GetMerchantreplyListReq req = new GetMerchantreplyListReq();
        req.goodsid = goodsid;
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        App.getInstance().requestJsonData(req, new replyListListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes the reply replace the list instead of appending to it.
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A full last page suggests more may follow. With 30 reviews loaded, 30 % 10 == 0, so
            // page 4 is requested. With 23 loaded, 23 % 10 == 3 and no request is sent. An empty
            // list also sends no request.
            if (list.size() > 0 && list.size() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

    class replyListListener implements Response.Listener<BaseBeanRsp<GetMerchantreplyListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMerchantreplyListRsp> rsp) {
            // An unverified or empty reply leaves list untouched, but the loading state below is
            // still ended.
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0 && rsp.data.get(0).list != null) {
                if (pageIndex == 1) {
                    // Page 1 adopts the reply's own list object, and later pages append into it.
                    list = rsp.data.get(0).list;
                } else {
                    list.addAll(rsp.data.get(0).list);
                }
                adapter.notifyData(list);
            }
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
                // After a failed load-more the page number is rolled back, so the next attempt
                // asks for the same page again. On page 1 there is nothing to roll back.
                pageIndex--;
            }
        }
    }
}
