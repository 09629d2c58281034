/*
 * Shows the mall's goods in a two-column pull-to-refresh grid, sorted by ordertype 2, with a
 * search button that opens MallSearchActivity. pageIndex is the shared cursor for paging. Refresh
 * resets it to 1 and load-more advances it, both before getData sends the request. The response
 * and error listeners read pageIndex to decide which loading state to end, and roll it back when a
 * later page fails or comes back empty. Each request asks for 20 goods, and the adapter receives
 * each page together with its index.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.MallListAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.BeanGetOnlineGoodsList;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineGoodsList;

/**
 * 商城首页：搜索入口和商品列表，每页20条
 */
public class ShopHomePagerFragment extends BaseFragment {

    XRecyclerView recyclerView;
    MallListAdapter adapter;
    /**
     * The 1-based page that the current request asks for. It is changed only before getData, and
     * the listeners roll it back when a later page yields nothing.
     */
    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_home_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MallSearchActivity.class));
            }
        });
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new MallListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new rcLoadingListener());
        // The first load runs with pageIndex 1, so the response listener takes its first-page
        // branch.
        getData();
    }

    void getData() {
        BeanGetOnlineGoodsList req = new BeanGetOnlineGoodsList();
        // 2 购买数量降序
        req.ordertype = 2;
        req.pageindex = pageIndex;
        req.pagesize = 20;
        App.getInstance().requestOnlineShopJsonData(req, new goodsListListener(), new errorListener());
    }

    private class rcLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // A refresh restarts at page 1 and clears the no-more flag left by an earlier empty
            // page, so load-more works again afterwards.
            pageIndex = 1;
            recyclerView.setIsnomore(false);
            getData();
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the request goes out, so the listeners see the page that
            // was asked for; for example, a load-more from page 3 asks for page 4.
            pageIndex++;
            getData();
        }
    }

    private class goodsListListener implements Response.Listener<BaseBeanRsp<GetOnlineGoodsList>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineGoodsList> r) {
            // The loading state to end depends on whether this was the first page (a refresh) or a
            // later one (a load-more).
            if (pageIndex == 1) {
                recyclerView.I();
            } else {
                recyclerView.F();
            }
            // Only a verified, non-empty page reaches the adapter. An empty first page leaves the
            // index at 1 and does not change the adapter.
            if (r.verification && r.data != null && r.data.size() > 0) {
                adapter.notifyData(r.data, pageIndex, MallListAdapter.TYPE_NORMAL);
            } else if (pageIndex > 1) {
                // 没有更多了
                pageIndex--;
                // An empty later page means there is nothing more. The index steps back, so a
                // request for page 5 with no rows leaves pageIndex at 4, and the next load-more
                // asks for page 5 again.
                recyclerView.H();
            }
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed later page steps pageIndex back so the next load-more retries the same
            // page; a failed first page keeps 1.
            if (pageIndex == 1) {
                recyclerView.I();
            } else {
                pageIndex--;
                recyclerView.F();
            }
        }
    }
}
