/*
 * Lists hot topics in a pull-to-refresh list that is fetched in pages of 20. onCreate reads the
 * ISRESULT flag, hands it to the adapter, sets up the list and loads page one. The loading
 * listener changes the shared pageIndex field and calls getData. The response listener reads that
 * same field when the reply arrives, not the value the request was sent with. It uses that value
 * to pick which loading state to end and to tell the adapter which page it is merging.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ShowHotAdapter;
import hnzx.pydaily.requestbean.GetInteractTopiclistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractTopiclistRsp;
import hnzx.pydaily.view.RecycleViewDivider;

public class ShowHotActivity extends AutoLayoutActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private boolean isResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_hot);
        isResult=getIntent().getBooleanExtra(ShowPublishActivity.ISRESULT, false);
        TextView back;
        TextView topTitle;
        back = (TextView) findViewById(R.id.back);
        topTitle = (TextView) findViewById(R.id.topTitle);
        back.setOnClickListener(this);
        topTitle.setText("热门话题");
        recyclerview = (XRecyclerView) findViewById(R.id.hotrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(this, 0, 1, 16053492));
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new ShowHotAdapter(this, isResult);
        // This local of type e shadows the field here, and this.mAdapter is the ShowHotAdapter.
        // The wrapped object is what the list receives, while the inner listener classes still
        // refer to the field.
        e mAdapter = new e(this.mAdapter);
        recyclerview.setAdapter(mAdapter);
        getData();


    }

    private ShowHotAdapter mAdapter;
    /**
     * A 1-based page number shared by the request builder and the response handler.
     */
    int pageIndex = 1;

    private class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            // Refresh goes back to page one, so the response handler treats the result as page
            // one.
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A full last page means more may exist. With 40 items the next request asks for page
            // 3. With 35 items no request is sent and H() is called on the list instead.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }

        }
    }

    private void getData() {
        GetInteractTopiclistReq getInteractTopiclistReq = new GetInteractTopiclistReq();
        getInteractTopiclistReq.pageSize = 20;
        getInteractTopiclistReq.pageIndex = pageIndex;
        App.getInstance().requestJsonData(getInteractTopiclistReq, new topiclistDate(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private class topiclistDate implements Response.Listener<BaseBeanRsp<GetInteractTopiclistRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopiclistRsp> response) {

            // Page one ends with I() and any later page ends with F(), matching the refresh and
            // load-more paths that set pageIndex.
            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
            }
            // Failed or empty responses still end the loading state above, but they leave the
            // adapter's data untouched.
            if (response.verification && response.data.size() > 0) {
                mAdapter.notifyData(response.data, pageIndex);

            }


        }
    }
}
