/*
 * Shows the logged-in user's collected news as a paged list of 20 items per request, with
 * pull-to-refresh, load-more, an empty view and a retry view. Every request goes out through
 * getData, which reads the shared pageIndex. The response and error listeners read that same
 * pageIndex to decide whether to replace or extend the list and which end call to make on the
 * list. While the fragment is resumed, a broadcast receiver passes a delete flag on to the
 * adapter.
 */
package hnzx.pydaily.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.CollectAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetMemberCollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberCollectionRsp;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;

public class NewsCollectFragment extends BaseFragment {

    MultiStateView mMultiStateView;//多种状态
    private XRecyclerView recyclerview;
    private LinearLayout layout;
    private ImageView backImage;
    private TextView bgContent;

    /**
     * Page of the next or in-flight request, starting at 1. Refresh and retry set it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    int pageIndex = 1;
    CollectAdapter adapter;
    /**
     * Items shown so far. Page 1 replaces this list with the response list and later pages append
     * to it.
     */
    ArrayList<GetMemberCollectionRsp> data = new ArrayList<>();
    /**
     * Starts true so the empty-state image and text are set only on the first call to
     * getNotDataView.
     */
    boolean isFrist = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_collect, container, false);
        mMultiStateView = (MultiStateView) mView.findViewById(R.id.mMultiStateView);
        // The retry button sits in the view of state 1, which the error listener shows when
        // nothing is loaded yet. A tap puts back state 3 and reloads from page 1.
        mMultiStateView.getView(1).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMultiStateView.setViewState(3);
                        pageIndex = 1;
                        getData();
                    }
                });

        recyclerview = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        layout = (LinearLayout) mView.findViewById(R.id.layout);
        backImage = (ImageView) mView.findViewById(R.id.backImage);
        bgContent = (TextView) mView.findViewById(R.id.bgContent);
        return mView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView.setViewState(3);
        LinearLayoutManager lay = new LinearLayoutManager(activity);
        lay.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(lay);

        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,
                1, activity.getResources().getColor(R.color.line)));


        adapter = new CollectAdapter();
        recyclerview.setAdapter(adapter);

        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        getData();
    }

    /**
     * 获取数据
     */
    void getData() {
        GetMemberCollectionReq req = new GetMemberCollectionReq();
        req.userid = App.getInstance().getLoginUser().userid;
        req.collectiontype = 1;
        req.pageindex = pageIndex;
        // Load-more compares the adapter's item count with multiples of 20, so that check must
        // change together with this size.
        req.pagesize = 20;
        App.getInstance().requestJsonData(req, new newsCollectListener(3), new errorListener());
    }



    private void getNotDataView() {
        // The empty view is made visible here and hidden when page 1 returns items.
        layout.setVisibility(View.VISIBLE);
        if (isFrist) {
            backImage.setImageResource(R.drawable.xinwenshoucang_wu);
            bgContent.setText("您还没有收藏任何新闻~");
            isFrist = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action string must match what senders broadcast. The receiver is unregistered in
        // onPause.
        getActivity().registerReceiver(receiver, new IntentFilter("CollectDelect"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 广播更新数据
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent != null) {
                // A missing extra reads as false, and the flag goes straight to the adapter
                // without reloading any page.
                boolean delete = intent.getBooleanExtra("delete", false);
                adapter.notifyData(delete);
            }
        }
    };


    /*********************
     * 网络数据
     **********************/

    class newsCollectListener implements Response.Listener<BaseBeanRsp<GetMemberCollectionRsp>> {

        int type;

        public newsCollectListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetMemberCollectionRsp> response) {
            mMultiStateView.setViewState(0);

            if (response.verification) {

                if (pageIndex == 1) {
                    // The field now refers to the response list, so a following page appends to
                    // that same list.
                    data = response.data;

                    if (data.size() == 0) {
                        getNotDataView();
                    } else {
                        layout.setVisibility(View.GONE);
                    }

                } else {
                    data.addAll(response.data);
                }

                adapter.addData(data);

            } else {
                // A response that fails verification shows the empty view whatever page was asked
                // for.
                getNotDataView();
            }

            // Page 1 came from a first load, retry or refresh, and a higher page from load-more,
            // so each kind ends with its own call on the list.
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
            // State 1 with its retry button is shown only when the adapter holds no items;
            // otherwise state 0 keeps the loaded items visible.
            mMultiStateView.setViewState(adapter.getItemCount() == 0 ?
                    1 : 0);

            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
                // Rolls back the page that onLoadMore raised. For example, a failed request for
                // page 3 leaves pageIndex at 2, so the next load-more asks for page 3 again.
                pageIndex--;
            }
        }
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
            // When the count is a whole multiple of 20, another page may exist: 40 items raise
            // pageIndex from 2 to 3 and request it. 35 items mean a short last page, so H() is
            // called and no request is sent. Zero items also pass the check.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }
}
