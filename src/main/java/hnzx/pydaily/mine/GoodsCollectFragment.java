/*
 * Shows the logged-in user's collected shop goods in a pull-to-refresh list fetched 20 items per
 * page. getData sends a request for the current pageIndex. collectListener merges the reply into
 * data and hands it to the adapter, while errorListener restores the view state and the page
 * counter. Pull-down refresh, the retry button and a "RefreshShopping" broadcast each reset
 * pageIndex to 1 before fetching. Load-more advances the page only while the row count is a whole
 * multiple of the page size, and both broadcast receivers are live only between onResume and
 * onPause.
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
import hnzx.pydaily.adapter.ShoppingCollectAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetOnlineshopMycollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMycollectionRsp;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 商品收藏列表
 */
public class GoodsCollectFragment extends BaseFragment {
    /**
     * Next page to request, counted from 1; load-more increments it and a failed load of a later
     * page decrements it back.
     */
    int pageIndex = 1;
    /**
     * Rows received so far: a page-1 reply replaces the list and each later page is appended to
     * it.
     */
    ArrayList<GetOnlineshopMycollectionRsp> data = new ArrayList<>();
    MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    private LinearLayout layout;
    private ImageView backImage;
    private TextView bgContent;
    /**
     * Lets getNotDataView set the empty-state picture and text only on its first call.
     */
    boolean isFristInit = true;
    ShoppingCollectAdapter adapter;
    /**
     * Registered in onResume and unregistered in onPause; the calls must stay paired, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    BroadcastReceiver receiver = new RefreshReceiver();
    BroadcastReceiver deleteReceiver = new DeleteReceiver();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        mMultiStateView= (MultiStateView)view.findViewById(R.id.mMultiStateView);
        // The retry button lives in the view of state 1, which errorListener shows when a request
        // fails while nothing is listed; retry sets state 3 and reloads from page 1.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMultiStateView.setViewState(3);
                pageIndex=1;
                getData();
            }
        });
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        layout = (LinearLayout) view.findViewById(R.id.layout);

        backImage = (ImageView) view.findViewById(R.id.backImage);
        bgContent = (TextView) view.findViewById(R.id.bgContent);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enters state 3 before the first request; collectListener switches to state 0 as soon as
        // any reply arrives.
        mMultiStateView.setViewState(3);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);

        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        // Draws a divider one unit thick, in the line color, between rows.
        recyclerview.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.HORIZONTAL, 1, activity.getResources().getColor(R.color.line)));
        adapter=new ShoppingCollectAdapter();
        recyclerview.setAdapter(adapter);

        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        getData();
    }

    /**
     * Requests page pageIndex with 20 items for the logged-in user; this page size must match the
     * 20 in onLoadMore, which uses it to judge whether more pages exist.
     */
    void getData() {
        GetOnlineshopMycollectionReq reqBean = new GetOnlineshopMycollectionReq();
        reqBean.userid= App.getInstance().getLoginUser().userid;
        reqBean.pageindex=pageIndex;
        reqBean.pagesize=20;
        App.getInstance().requestOnlineShopJsonData(reqBean,new collectListener(),new errorListener());

    }

    /**
     * Makes the empty-state layout visible; only the first call also fills in its picture and
     * text.
     */
    private void getNotDataView() {
        layout.setVisibility(View.VISIBLE);
        if (isFristInit) {
            backImage.setImageResource(R.drawable.shangpinshoucang_wu);
            bgContent.setText("您还没有收藏任何商品~");
            isFristInit = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("RefreshShopping");
        getActivity().registerReceiver(receiver, filter);
        IntentFilter deleteFilter = new IntentFilter("CollectDelect");
        getActivity().registerReceiver(deleteReceiver, deleteFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(deleteReceiver);
    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action reloads from page 1, replacing the current rows.
            if (intent != null) {
                pageIndex = 1;
                getData();
            }
        }
    }

    class DeleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra reads as false; the adapter decides from this flag how to
                // refresh.
                boolean isDelete = intent.getBooleanExtra("delete", false);
                //刷新列表
                adapter.notifyData(isDelete);
            }
        }
    }

    class collectListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMycollectionRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMycollectionRsp> response) {
            // Leaves state 3 or 1 whenever a reply arrives, even one that fails verification.
            mMultiStateView.setViewState(0);

            if (response.verification && response.data != null) {
                // Page 1 replaces the list and toggles the empty layout; later pages append, so
                // the adapter always receives the full accumulated list. For example, pages 1 and
                // 2 of 20 rows each pass 40 rows.
                if (pageIndex==1){
                    data= response.data;
                    if (data.size()==0){
                        getNotDataView();
                    }else {
                        layout.setVisibility(View.GONE);
                    }
                }else {
                    data.addAll(response.data);
                }
                adapter.addData(data);
            }else {
                getNotDataView();
            }

            // Ends the matching gesture: I() after a page-1 fetch, F() after a load-more.
            if (pageIndex==1){
                recyclerview.I();
            }else {
                recyclerview.F();
            }
        }
    }

    class XRecyclerViewLoadingListener implements  XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Resets the list's no-more flag so that load-more can fetch again after a refresh.
            recyclerview.setIsnomore(false);

        }

        @Override
        public void onLoadMore() {

            // A full last page suggests more exist: 40 rows gives 40 % 20 == 0 and requests page
            // 3, while 37 rows stops with H(). An empty list also passes the test (0 % 20 == 0)
            // and requests page 2.
            if (adapter.getItemCount()%20==0) {
                pageIndex++;
                getData();
            }else {
                recyclerview.H();
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows state 1, with its retry button, only when nothing is listed; otherwise keeps
            // the existing rows visible in state 0.
            mMultiStateView.setViewState(adapter.getItemCount()==0 ? 1 : 0);
            if (pageIndex==1){
                recyclerview.I();
            }
            // Rolls back the page that failed so the next load-more asks for it again: failing on
            // page 3 leaves pageIndex at 2, and the next load-more requests page 3.
            if (pageIndex !=1){
                recyclerview.F();
                pageIndex--;
            }
        }
    }

}
