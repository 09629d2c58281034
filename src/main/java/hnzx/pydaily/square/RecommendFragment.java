/*
 * Builds the square's recommend tab: a header grid of categories above a two-column goods list,
 * paged twenty at a time. getData fires the category and shop-class requests together. The first
 * goods page is requested only from the shop-class reply, and every goods update passes along the
 * shop-class list held at that moment. Refresh restarts this chain, while load-more calls
 * getGoodsListData directly. The view is built once and reused, and pageIndex is shared by the
 * loading listener and all response listeners.
 */
package hnzx.pydaily.square;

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
import hnzx.pydaily.adapter.RecommendCategoryAdapter;
import hnzx.pydaily.adapter.RecommendHotPicksAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.GetGoodsListReq;
import hnzx.pydaily.requestbean.GetShopclassListReq;
import hnzx.pydaily.requestbean.GetSquareCategoryReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;
import hnzx.pydaily.responbean.GetSquareCategoryRsp;
import hnzx.pydaily.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场"推荐"：分类宫格和热门推荐商品
 */
public class RecommendFragment extends BaseFragment {

    View view;
    XRecyclerView recyclerview;
    RecommendCategoryAdapter categoryAdapter;
    RecommendHotPicksAdapter hotPicksAdapter;
    int pageSize = 20;
    int pageIndex = 1;
    /**
     * Accumulated goods pages. The page 1 reply replaces the whole list.
     */
    ArrayList<GetGoodsListRsp> goodsListRsps = new ArrayList<>();
    /**
     * Holds the last successful shop-class reply. It is handed to the goods adapter with every
     * goods update.
     */
    List<GetShopclassListRsp> shopclassListRsps = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_square_recommend, container, false);
            initView(inflater);
        } else {
            // A kept view may still sit in its old parent, and it must be detached before the
            // framework can attach it again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    void initView(LayoutInflater inflater) {
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        // Inflated without a parent; its grid is filled by categoryAdapter when the category reply
        // arrives.
        View header = inflater.inflate(R.layout.layout_square_recommend_header, null);
        NoScrollGridView gridView = (NoScrollGridView) header.findViewById(R.id.gridView);
        categoryAdapter = new RecommendCategoryAdapter();
        gridView.setAdapter(categoryAdapter);

        recyclerview.p(header);
        hotPicksAdapter = new RecommendHotPicksAdapter();
        recyclerview.setAdapter(hotPicksAdapter);
        getData();
    }

    void getData() {
        // There is no error listener, so a failed category request leaves the grid as it was and
        // does not touch the paging state.
        App.getInstance().requestJsonData(new GetSquareCategoryReq(), new categoryListener(), null);
        GetShopclassListReq s = new GetShopclassListReq();
        s.headid = -1;
        App.getInstance().requestJsonData(s, new shopclassListListener(), new errorListener());
    }

    void getGoodsListData() {
        GetGoodsListReq s = new GetGoodsListReq();
        s.pageSize = pageSize;
        s.pageIndex = pageIndex;
        // The coordinates are constants, not read from the device.
        s.lat = 34.7568711;
        s.lng = 113.663221;
        App.getInstance().requestJsonData(s, new goodsListListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // Page 1 restarts the whole chain: categories, then shop classes, then goods.
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Load-more decides from the adapter's item count. 40 items with pageSize 20 leaves no
            // remainder, so page 3 is requested. 35 items leaves 15, so no request is sent.
            if (hotPicksAdapter.getItemCount() % pageSize == 0) {
                pageIndex++;
                getGoodsListData();
            } else {
                recyclerview.H();
            }
        }
    }

    class categoryListener implements Response.Listener<BaseBeanRsp<GetSquareCategoryRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetSquareCategoryRsp> s) {
            if (s.verification && s.data != null) {
                categoryAdapter.notifyData(s.data);
            }
        }
    }

    class shopclassListListener implements Response.Listener<BaseBeanRsp<GetShopclassListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetShopclassListRsp> s) {
            if (s.verification && s.data != null) {
                // A failed reply keeps the previous shop-class list, and the goods request below
                // is sent either way.
                shopclassListRsps = s.data;
            }
            getGoodsListData();
        }
    }

    class goodsListListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> s) {
            if (s.verification && s.data != null) {
                if (pageIndex == 1) {
                    // Page 1 takes the reply list itself, and later pages are appended to it.
                    goodsListRsps = s.data;
                } else {
                    goodsListRsps.addAll(s.data);
                }
                hotPicksAdapter.notifyData(goodsListRsps, shopclassListRsps);
            }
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
            // This listener serves both the shop-class and the goods requests, so a shop-class
            // failure while pageIndex is 1 takes this branch.
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                // Rolls the page back after a failed load-more, so the next attempt requests the
                // same page.
                pageIndex--;
                recyclerview.F();
            }
        }
    }
}
