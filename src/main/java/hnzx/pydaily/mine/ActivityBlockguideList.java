/*
 * Lists common questions page by page below a header view, with pull-to-refresh and load-more.
 * mPageIndex is shared state: refresh resets it to 1, and load-more raises it before requesting.
 * The response and error listeners read it to decide whether to replace or append data and which
 * list callback to make. A failed or refused page after the first lowers it again, so the next
 * load-more asks for the same page.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.BlockguideListAdapter;
import hnzx.pydaily.requestbean.BeanGetBlockguideListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetBlockguideListRsp;

import java.util.ArrayList;

/**
 * 此类 常见问题
 */
public class ActivityBlockguideList extends Activity {

    TextView title;
    TextView back;
    FrameLayout messageLayout;

    XRecyclerView recyclerview;

    private BlockguideListAdapter adapter;

    /**
     * The page size is sent with each request and also drives the end-of-list test in onLoadMore.
     */
    int mPageSize = 20;
    int mPageIndex = 1;

    private ArrayList<GetBlockguideListRsp> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockguidelist);

        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
        title.setText("常见问题");
        messageLayout.setVisibility(View.GONE);

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new BlockguideListAdapter();
        // The list is given mHeaderAdapter, which is built from adapter and handed the header
        // view. Data updates go to adapter itself through notifyData.
        e mHeaderAdapter = new e(adapter);
        mHeaderAdapter.a(addHeadView());
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        recyclerview.setAdapter(mHeaderAdapter);

        getData(mPageIndex);
    }

    private void getData(int pageIndex) {
        BeanGetBlockguideListReq request = new BeanGetBlockguideListReq();
        request.pageIndex = pageIndex;
        request.pageSize = mPageSize;
        App.getInstance().requestJsonData(request, new getBlockguideListener(), new errorListener());
    }

    /**
     * GetBlockguideListRsp 数据解析
     */
    private class getBlockguideListener implements Response.Listener<BaseBeanRsp<GetBlockguideListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetBlockguideListRsp> response) {
            if (response.verification) {
                // Page 1 replaces the whole list, and null data becomes an empty list. Later pages
                // append, and a null later page adds nothing. In every case notifyData receives
                // the full accumulated list.
                if (mPageIndex == 1) {
                    data = response.data != null ? response.data : new ArrayList<GetBlockguideListRsp>();
                } else if (response.data != null) {
                    data.addAll(response.data);
                }
                adapter.notifyData(data);

                if (mPageIndex == 1) {
                    recyclerview.I();
                } else {
                    recyclerview.F();
                }

            } else {
                // a refused page ends its indicator and steps back as a failed one does
                new errorListener().onErrorResponse(null);
            }
        }
    }

    class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private View addHeadView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_blockguide_headview, null);
        return rootView;
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // The index is reset before the request so the response listener treats the result as
            // a fresh first page.
            mPageIndex = 1;
            getData(mPageIndex);
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A count that is an exact multiple of mPageSize means the last page came back full.
            // For example, 40 items requests page 3, while 35 items means page 2 was short, so H()
            // is called instead. An empty list also passes the test, since 0 % 20 is 0.
            if (adapter.getItemCount() % mPageSize == 0) {
                mPageIndex++;
                getData(mPageIndex);
            } else {
                recyclerview.H();
            }

        }

    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed first page leaves the index at 1. A failed later page steps it back, so
            // failing page 3 leaves mPageIndex at 2 and the next load-more requests page 3 again.
            if (mPageIndex == 1) {
                recyclerview.I();
            }

            if (mPageIndex != 1) {
                recyclerview.F();
                mPageIndex--;
            }

        }
    }

}
