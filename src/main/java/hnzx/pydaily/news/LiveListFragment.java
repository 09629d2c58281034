/*
 * Shows a paged live list, 20 rows per page, inside a MultiStateView that starts in the loading
 * state. Before the first request it fills LiveListAdapter from a cached page 1 stored under
 * GetData.GetLiveOnline + "Live", so earlier rows appear while the network call runs. getData
 * sends the current pageIndex. dataListener saves page 1 back to that cache and switches to
 * content. errListener switches to the error view, whose retry button, through
 * LiveRetryClickListener, returns to loading and reloads page 1.
 */
package hnzx.pydaily.news;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.LiveListAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetLiveOnlineReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveOnlineRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.tools.CDUtil;

import java.util.ArrayList;

public class LiveListFragment extends BaseFragment{
    GetNextcolumnListRsp rsp;
    MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    private LiveListAdapter mAdapter;
    int pageIndex = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding a Serializable under BaseConstant.BEAN, since getArguments() is
        // dereferenced directly.
        rsp = (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        // 3: loading state
        mMultiStateView.setViewState(3);
        // 1: error state
        mMultiStateView.getView(1).findViewById(R.id.retry)
                .setOnClickListener(new LiveRetryClickListener(this));
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayout.VERTICAL,false));
        recyclerview.setRefreshProgressStyle(21);//设置下拉刷新的样式
        recyclerview.setLoadingMoreProgressStyle(25);//设置上啦加载的样式
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new LiveListAdapter();
        e adapter = new e(mAdapter);
        recyclerview.setAdapter(adapter);
        // Unchecked cast: whatever was saved under this key is taken to be a list of
        // GetLiveOnlineRsp, which is what dataListener writes for page 1.
        ArrayList<GetLiveOnlineRsp> cachedList = (ArrayList<GetLiveOnlineRsp>) CDUtil.readObject(GetData.GetLiveOnline + "Live");
        if (cachedList != null) {
            // pageIndex is still 1 here, so the cached rows are given as the first page.
            mAdapter.notifyData(cachedList, pageIndex);
        }
        // Requested even when the cache was used, so a successful reply replaces the cached page.
        getData();
        return view;
    }

    final void getData() {
        GetLiveOnlineReq getLiveOnlineReq = new GetLiveOnlineReq();
        getLiveOnlineReq.pageIndex = pageIndex;
        // Must match the 20 in onLoadMore.
        getLiveOnlineReq.pageSize = 20;
        App.getInstance().requestJsonData(getLiveOnlineReq, new dataListener(), new errListener());
    }

    @TargetApi(23)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // mAdapter is counted, not the object given to setAdapter. Example: 20 rows gives 0,
            // so page 2 is requested. 27 rows gives 7, so no request is sent.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex = ++pageIndex;
                getData();
            } else {
                recyclerview.H();
            }

        }
    }


    private class dataListener implements Response.Listener<BaseBeanRsp<GetLiveOnlineRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetLiveOnlineRsp> response) {
            if (pageIndex == 1)
                recyclerview.I();
            if (pageIndex != 1)
                recyclerview.F();
            // 0: content state
            if (!response.verification || response.data.size() <= 0) {
                // Reached for unverified or empty replies. The content view is shown, and rows
                // already in mAdapter, such as cached ones, stay.
                mMultiStateView.setViewState(0);
            } else {
                // Only the first page is cached, so the next start shows it as page 1.
                if (pageIndex == 1)
                    CDUtil.saveObject(response.data, GetData.GetLiveOnline + "Live");
                mAdapter.notifyData(response.data, pageIndex);
                mMultiStateView.setViewState(0);
            }
        }
    }

    private class errListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows the error view for any page and leaves pageIndex unchanged; a retry starts
            // again from page 1.
            mMultiStateView.setViewState(1);

        }
    }

}
