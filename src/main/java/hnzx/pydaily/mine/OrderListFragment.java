/*
 * Lists the user's shop orders for one order state, ten per page, with pull-to-refresh, load-more,
 * a retry view and an empty-list tip. Every request goes through getOrderList, which stores the
 * requested page in pageIndex so the listeners know whether they handle a first page or a later
 * one. onActivityResult reloads page 1 only in tabs whose state the returned request code
 * concerns. The inflated view is kept across view re-creation, so the list is set up and first
 * loaded once per fragment instance.
 */
package hnzx.pydaily.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.OnlineShopOrderListAdapter;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetOnlineshopMyorderlistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The order state comes in through the constructor, which also keeps it in the fragment's
 * arguments, so a fragment that the system restores with the empty constructor reads it back in
 * onCreate. The ValidFragment lint check is suppressed for the constructor with the state.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends Fragment {

    View mView;
    private MultiStateView mMultiStateView;//多种状态

    private XRecyclerView recyclerview;
    OnlineShopOrderListAdapter adapter;
    int pageSize = 10;
    int pageIndex = 1;
    /**
     * Orders accumulated so far. Page 1 replaces this list, later pages append to it, and
     * load-more works out the next page from its size.
     */
    List<GetOnlineshopMyorderlist> orderListBeansAll = new ArrayList<>();
    TextView errorTip;


    String orderstate;

    public OrderListFragment(String orderstate) {
        this.orderstate = orderstate;
        Bundle arguments = new Bundle();
        arguments.putString("orderstate", orderstate);
        setArguments(arguments);
    }

    public OrderListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderstate = getArguments().getString("orderstate");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 reloads states 0 to 2, code 1 states 0 and 4, and code 2 states 0 and 2. State 0
        // holds all orders, so it reloads for each of these codes, and any other code reloads
        // nothing.
        switch (requestCode) {
            case 0:
                switch (orderstate) {
                    case "0":
                    case "1":
                    case "2":
                        getOrderList(1);
                        break;
                }
                break;
            case 1:
                switch (orderstate) {
                    case "0":
                    case "4":
                        getOrderList(1);
                        break;
                }
                break;
            case 2:
                switch (orderstate) {
                    case "0":
                    case "2":
                        getOrderList(1);
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and set up only once. On later calls the cached view is first
        // detached from its old parent, because Android throws when a view that already has a
        // parent is added again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_list, container,
                    false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    /**
     * 初始化 页面控件
     */
    private void initView() {
        mMultiStateView = (MultiStateView) mView.findViewById(R.id.mMultiStateView);

        recyclerview = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        errorTip = (TextView) mView.findViewById(R.id.errorTip);
        mMultiStateView.setViewState(3);
        mMultiStateView.getView(
                1).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderList(1);
                    }
                });

        LinearLayoutManager lay = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(lay);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));

        adapter = new OnlineShopOrderListAdapter(OrderListFragment.this);
        // The list is given the adapter wrapped in e, while notifyData calls go to the inner
        // adapter.
        e rankAdapter = new e(adapter);
        recyclerview.setAdapter(rankAdapter);
        // Because initView runs only once per fragment instance, this first load of page 1 also
        // happens once.
        getOrderList(1);
    }

    /**
     * 获取订单列表
     *
     * @param pageIndex 页码
     */
    public void getOrderList(int pageIndex) {

        // Stored before the request is sent, because the listeners read this field to know which
        // page the answer belongs to.
        this.pageIndex = pageIndex;
        GetOnlineshopMyorderlistReq request = new GetOnlineshopMyorderlistReq();
        request.userid = App.getInstance().getLoginUser().userid;

//        订单状态 0：全部，1：待付款，2：待发货，3：待收货，4：待评价，5：退款
        request.orderstate = orderstate;
        request.pageIndex = pageIndex;
        request.pageSize = this.pageSize;

        request.siteid = 10005;
        App.getInstance().requestOnlineShopJsonData(request, new orderListListener(), new errorListener());

    }

    /********************************** 网络数据*******************************************/

    class orderListListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyorderlist>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyorderlist> response) {
            mMultiStateView.setViewState(0);
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
            }

            // A response that fails verification or carries no list leaves the items and the tip
            // as they were; only the content state changes.
            if (response.verification && response.data != null) {
                if (pageIndex == 1) {
                    orderListBeansAll = response.data;
                } else {
                    orderListBeansAll.addAll(response.data);
                }
                adapter.notifyData(orderListBeansAll, pageIndex);
                // The tip follows only this response: it shows when the returned page is empty and
                // hides when the page has items.
                errorTip.setVisibility((response.data != null && response.data.size() > 0) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 列表刷新
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getOrderList(pageIndex);
        }

        @Override
        public void onLoadMore() {
            // With 20 items and pageSize 10 the remainder is 0, so page 20/10+1 = 3 is requested.
            // 25 items leave remainder 5, meaning a short last page, so a toast says everything is
            // loaded and H() is called. An empty list also passes and asks for page 1.
            if (orderListBeansAll.size() % pageSize == 0) {
                pageIndex = orderListBeansAll.size() / pageSize + 1;
                getOrderList(pageIndex);
            } else {
                Toast.makeText(getActivity(), "已经全部加载完", Toast.LENGTH_SHORT).show();
                recyclerview.H();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            // State 1 with the retry button is shown on any failure, even when earlier pages are
            // on screen, and pageIndex keeps the failed page.
            mMultiStateView.setViewState(1);
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
            }
        }
    }


}
