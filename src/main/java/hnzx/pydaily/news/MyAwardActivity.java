/*
 * Shows the logged-in user's reward log as a paged list of 20 rows, with pull-to-refresh and
 * load-more. getInteract sends the request for the current pageIndex. interactData passes rows to
 * MyAwardAdapter, and interactError steps pageIndex back after a failed later page. The layut view
 * is made visible whenever no rows come back or the request fails, and hidden when a page with
 * rows arrives.
 */
package hnzx.pydaily.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import hnzx.pydaily.adapter.MyAwardAdapter;
import hnzx.pydaily.requestbean.GetReporterRewardlogReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetReporterRewardlogRsp;

public class MyAwardActivity extends AppCompatActivity {

    private XRecyclerView recyclerview;
    private MyAwardAdapter mAdapter;
    int pageIndex = 1;
    private LinearLayout layut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award);
        TextView title = (TextView) findViewById(R.id.title);
        TextView back = (TextView) findViewById(R.id.back);
        layut = (LinearLayout) findViewById(R.id.layut);
        recyclerview = (XRecyclerView) findViewById(R.id.XRecyclerView);
        back.setOnClickListener(new MyAwardBackClickListener(this));
        title.setText("我的赞赏");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);//设置下拉刷新的样式
        recyclerview.setLoadingMoreProgressStyle(25);//设置上啦加载的样式
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new MyAwardAdapter();
        // The RecyclerView gets the e object, while data and item counts go through mAdapter.
        e adapter = new e(mAdapter);
        recyclerview.setAdapter(adapter);
        // The first request is sent directly from onCreate, with pageIndex 1.
        getInteract();
    }

    private void getInteract() {
        GetReporterRewardlogReq getReporterRewardlogReq = new GetReporterRewardlogReq();
        // Requires a logged-in user. userid is read from getLoginUser() without a null check.
        getReporterRewardlogReq.userid = App.getInstance().getLoginUser().userid;
        // Must match the 20 in onLoadMore.
        getReporterRewardlogReq.pagesize = 20;
        getReporterRewardlogReq.pageindex = pageIndex;
        App.getInstance().requestJsonData(getReporterRewardlogReq, new interactData(), new interactError());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getInteract();
        }

        @Override
        public void onLoadMore() {
            // Example: 20 rows gives 0, so page 2 is requested. 13 rows gives 13, so no request is
            // sent.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex = ++pageIndex;
                getInteract();
            } else {
                recyclerview.H();
            }
        }
    }
    private class interactError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shown on any failure, even when earlier pages are already in the list.
            layut.setVisibility(View.VISIBLE);
            if (pageIndex == 1)
                recyclerview.I();
            if (pageIndex != 1) {
                recyclerview.F();
                // Example: a failed page 3 leaves pageIndex at 2, so the next load more asks for
                // page 3 again.
                pageIndex--;
            }
        }
    }

    private class interactData implements Response.Listener<BaseBeanRsp<GetReporterRewardlogRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetReporterRewardlogRsp> response) {
            if (pageIndex == 1)
                recyclerview.I();
            if (pageIndex != 1)
                recyclerview.F();
            if (response.verification) {
                // A reply with no rows, on any page, shows layut and leaves the list as it is.
                if (response.data.size() > 0) {
                    layut.setVisibility(View.GONE);
                    mAdapter.notifyData(response.data, pageIndex);
                } else {
                    layut.setVisibility(View.VISIBLE);
                }
            } else {
                layut.setVisibility(View.VISIBLE);
            }
        }
    }
}
