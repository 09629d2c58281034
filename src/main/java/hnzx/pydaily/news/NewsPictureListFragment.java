/*
 * Shows a paged, pull-to-refresh list of picture galleries in an XRecyclerView, requesting 20
 * items per page with gallery 2. On view creation, sqliteAsync reads the cached first page through
 * CDUtil: with no cache it requests page 1, otherwise it shows the cache and sets the list
 * refreshing. Each listener captures the pageIndex current when it is built, so later page changes
 * don't alter how its reply is handled, and successful page-1 replies are written back to the
 * cache by saveDataAsync. pageIndex is shared by the retry button, the loading listener and the
 * reply handlers, which step it back after a failed load-more.
 */
package hnzx.pydaily.news;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.NewsPictureListAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetAtlasListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAtlasListRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.tools.CDUtil;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.List;

/**
 * 图说新闻的子列表
 */
public class NewsPictureListFragment extends BaseFragment {
    MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    NewsPictureListAdapter adapter;
    /**
     * Next page to request, starting at 1; onLoadMore steps it forward and a failed load-more
     * steps it back.
     */
    int pageIndex = 1;
    GetNextcolumnListRsp rsp;
    /**
     * Cache key shared by the read in sqliteAsync and the write in saveDataAsync.
     */
    private String ATLASLIST_DATA = "atlaslist";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rsp = (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_picture_list, container, false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        // Retry always restarts from page 1.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                pageIndex = 1;
                getData();
            }
        });
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @TargetApi(23)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView.setViewState(3);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(17);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new NewsPictureListAdapter();
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 8, android.R.color.transparent));
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // The cache read runs last, after the adapter and loading listener are attached, because
        // its result goes straight into them.
        new sqliteAsync().execute();
    }

    void getData() {
        GetAtlasListReq req = new GetAtlasListReq();
        // This page size of 20 must match the modulus in onLoadMore.
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        req.gallery = 2;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetAtlasListRsp>> {
        /**
         * Captured when getData builds the listener, so it is the page this request asked for.
         */
        final int page = pageIndex;

        @Override
        public void onResponse(BaseBeanRsp<GetAtlasListRsp> rsp) {
            if (rsp.verification) {
                // 缓存第一页数据
                if (page == 1) {
                    new saveDataAsync(rsp.data).execute();
                }
                if (mMultiStateView == null) {

                    Toast.makeText(activity, "null===========>", Toast.LENGTH_SHORT).show();
                } else {
                    // State 2 only when page 1 comes back empty; every other verified reply shows
                    // state 0.
                    mMultiStateView.setViewState((rsp.data.size() == 0) && (page == 1) ? 2 : 0);
                }
                adapter.notifyData(rsp.data, page);
                if (page == 1) {
                    recyclerview.I();
                }
                if (page != 1) {
                    recyclerview.F();
                }
            } else {
                // On an unverified reply, state 1 is shown only if the list is still empty. A
                // failed load-more rolls pageIndex back only if no newer request has moved it: if
                // page 3 fails while pageIndex is still 3, it returns to 2.
                mMultiStateView.setViewState(adapter.getItemCount() == 0 ? 1 : 0);
                if (page == 1) {
                    recyclerview.I();
                } else {
                    if (page == pageIndex) {
                        pageIndex--;
                    }
                    recyclerview.F();
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        final int page = pageIndex;

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A network error follows the same rules as an unverified reply, including the guarded
            // pageIndex rollback.
            mMultiStateView.setViewState(adapter.getItemCount() == 0 ? 1 : 0);
            if (page == 1) {
                recyclerview.I();
            }
            if (page != 1) {
                if (page == pageIndex) {
                    pageIndex--;
                }
                recyclerview.F();
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // Resets to page 1 and clears the no-more flag before the reply arrives.
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // More pages are assumed only while the item count is a multiple of 20: 40 items
            // requests page 3, while 37 items calls H() instead.
            if (adapter.getItemCount() % 20 == 0) {
                ++pageIndex;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

    private class sqliteAsync extends AsyncTask<String, Integer, String> {
        List<GetAtlasListRsp> listRsps = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The cast is unchecked; onPostExecute handles both a null and an empty result.
            listRsps = (List<GetAtlasListRsp>) CDUtil.readObject(ATLASLIST_DATA);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // With no cache, page 1 is requested directly; with a cache, it is shown as page 1 and
            // the list is set refreshing.
            if (listRsps == null || (listRsps.size() == 0)) {
                mMultiStateView.setViewState(3);
                pageIndex = 1;
                getData();
            } else {
                adapter.notifyData(listRsps, 1);
                mMultiStateView.setViewState(0);
                recyclerview.setRefreshing(true);
            }
        }
    }

    private class saveDataAsync extends AsyncTask<String, Integer, String> {
        List<GetAtlasListRsp> list;

        /**
         * Holds the page-1 list that doInBackground writes under ATLASLIST_DATA off the main
         * thread; nothing runs after the write.
         */
        saveDataAsync(List<GetAtlasListRsp> list) {
            this.list = list;
        }

        @Override
        protected String doInBackground(String... strings) {
            CDUtil.saveObject(list, ATLASLIST_DATA);
            return null;
        }
    }
}
