/*
 * Shows a paged list of videos (type 1, 20 per page) in an XRecyclerView wrapped in a
 * MultiStateView. When the view is created, sqliteAsync reads the cached first page stored under
 * VIDEOLIST_DATA. If that cache is empty, page 1 is fetched from the network; otherwise the cached
 * rows are shown and the list is set refreshing. pageIndex is shared by the loading listener,
 * which resets or advances it, and by the reply listeners, which read it and step it back when a
 * later page fails. Every successful page-1 reply is written back to the cache by saveDataAsync.
 */
package hnzx.pydaily.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import hnzx.pydaily.adapter.NewsVideoListAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetVideoListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.responbean.GetVideoListRsp;
import hnzx.pydaily.tools.CDUtil;

import java.util.List;

public class NewsVideoListFragment extends BaseFragment {

    private XRecyclerView recyclerview;
    int pageIndex = 1;
    NewsVideoListAdapter adapter;

    MultiStateView mMultiStateView;
    GetNextcolumnListRsp rsp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, because getArguments() returns null
        // otherwise and this line would throw.
        rsp = (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_picture_list, container, false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        // The view for state 1 holds the retry button; retrying restarts from page 1 and shows
        // state 3 until the reply arrives.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                pageIndex = 1;
                getData();
            }
        });
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView.setViewState(3);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(17);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new NewsVideoListAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Started last, because its onPostExecute uses adapter, recyclerview and mMultiStateView,
        // which are all set above.
        new sqliteAsync().execute();
    }


    void getData() {
        GetVideoListReq req = new GetVideoListReq();
        req.videoType = 1;
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }
    /**
     * The one cache key shared by saveDataAsync, which writes it, and sqliteAsync, which reads it.
     */
    private String VIDEOLIST_DATA = "videolist";

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Only full pages of 20 can be followed by another page
            if (adapter.getItemCount() % 20 == 0) {
                // Example: with 40 rows, 40 % 20 is 0, so pageIndex goes from 2 to 3 and page 3 is
                // requested; with 35 rows the else branch runs instead.
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetVideoListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetVideoListRsp> rsp) {

            if (rsp.verification) {
                if (pageIndex == 1) {
                    // Only page 1 is cached, so the cache always holds the latest first page; the
                    // write runs off the main thread.
                    new saveDataAsync(rsp.data).execute();
                }
                if (mMultiStateView == null) {
                    Toast.makeText(activity, "null===========>", Toast.LENGTH_SHORT).show();
                } else {
                    // State 2 is chosen only when page 1 comes back empty; an empty later page
                    // still shows state 0 over the rows already listed.
                    mMultiStateView.setViewState(rsp.data.size() == 0 && pageIndex == 1 ? 2 : 0);

                }
                // Passes pageIndex with the rows, so the adapter learns which page they belong to.
                adapter.notifyData(rsp.data, pageIndex);
                if (pageIndex == 1)
                    recyclerview.I();
                if (pageIndex != 1) {
                    recyclerview.F();
                }
            } else {
                // A rejected reply is handled as a failed one: state 1 only when nothing is listed
                // yet, otherwise the rows already shown stay visible.
                new errorListener().onErrorResponse(null);
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            mMultiStateView.setViewState(adapter.getItemCount() == 0 ? 1 : 0);

            if (pageIndex == 1)
                recyclerview.I();
            if (pageIndex != 1) {
                recyclerview.F();
                // Steps back over the failed page so the next load-more asks for it again, e.g.
                // page 3 fails, pageIndex returns to 2, and the next onLoadMore requests 3.
                pageIndex--;
            }
        }
    }

    /**
     * 保存数据
     */
    private class saveDataAsync extends android.os.AsyncTask<String, Integer, String> {
        /**
         * Holds the page-1 list handed over by dataListener until doInBackground writes it under
         * VIDEOLIST_DATA.
         */
        List<GetVideoListRsp> list;

        saveDataAsync(List<GetVideoListRsp> list) {
            this.list = list;
        }

        @Override
        protected String doInBackground(String... strings) {
            CDUtil.saveObject(list, VIDEOLIST_DATA);
            return null;
        }
    }

    private class sqliteAsync extends AsyncTask<String, Integer, String> {

        List<GetVideoListRsp> listRsps = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The stored object is cast unchecked to a list; a null or empty result sends
            // onPostExecute to the network path.
            listRsps = (List<GetVideoListRsp>) CDUtil.readObject(VIDEOLIST_DATA);
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            if (listRsps == null || listRsps.size() == 0) {
                mMultiStateView.setViewState(3);
                pageIndex = 1;
                getData();
            } else {
                // Cached rows are handed to the adapter as page 1 and shown at once, and the list
                // is then put into its refreshing state over them.
                adapter.notifyData(listRsps, 1);
                mMultiStateView.setViewState(0);
                recyclerview.setRefreshing(true);
            }
        }
    }
}
