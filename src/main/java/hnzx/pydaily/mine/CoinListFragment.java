/*
 * Shows a paged grid of goods of type 4, with the adapter built in its false mode; the inflated
 * root is also kept in a field. onViewCreated starts at page 1, and every getData call sends one
 * request for 20 items. Each request has a listener holding its page number: page 1 replaces
 * allData, and later pages add to it before the adapter gets the whole list. After each reply or
 * error, the XRecyclerView from newInstance is told which kind of page finished.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.CoinGoodsAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.GetGoodsListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsListRsp;

import java.util.ArrayList;
import java.util.List;

public class CoinListFragment extends BaseFragment {
    private View view;
    private GridView goodsGrid;
    int pageIndex = 1;


    XRecyclerView recyclerview;

    public static CoinListFragment newInstance(XRecyclerView recyclerview) {
        CoinListFragment fragment = new CoinListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Set only here, outside the arguments Bundle, so it is null for an instance built without
        // newInstance, and the listener then returns early.
        fragment.recyclerview = recyclerview;
        return fragment;
    }

    public CoinGoodsAdapter adapter;

    List<GetGoodsListRsp> allData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coin_list, container, false);
        goodsGrid = (GridView) view.findViewById(R.id.goodsGrid);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CoinGoodsAdapter(false);
        goodsGrid.setAdapter(adapter);
        getData(1);
    }

    /**
     * Page numbers start at 1 and each request asks for 20 items, with picture width and height
     * left at 0.
     */
    public void getData(int pageIndex) {
        GetGoodsListReq bean = new GetGoodsListReq();
        bean.goodtype = 4;
        bean.pageIndex = pageIndex;
        bean.pageSize = 20;
        bean.picwidth = 0;
        bean.picheight = 0;
        // The page number travels with the listener rather than through the pageIndex field, so
        // overlapping requests each apply their own page.
        dataListener listener = new dataListener(pageIndex);
        App.getInstance().requestJsonData(bean, listener, listener);
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>>, Response.ErrorListener {
        int pageIndex;

        public dataListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        /** A failed page ends its refresh or load-more as an unverified reply does. */
        @Override
        public void onErrorResponse(VolleyError error) {
            onResponse(new BaseBeanRsp<GetGoodsListRsp>());
        }

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
            if (response.verification) {
                if (pageIndex == 1) {
                    // A first page makes the reply's own list the new allData, or an empty list
                    // when data is null, which later pages then extend.
                    allData = response.data != null ? response.data : new ArrayList<GetGoodsListRsp>();
                } else if (response.data != null) {
                    allData.addAll(response.data);
                }

                // Page 1 always pushes allData to the adapter, even when empty; a later page only
                // does so when it brought items, e.g. 20 + 7 items updates to 27, but 20 + 0
                // changes nothing.
                if (pageIndex == 1 || (response.data != null && response.data.size() > 0)) {
                    adapter.notifyData(allData);
                }
            }
            if (recyclerview == null) return;
            // Runs for verified, unverified and failed replies alike: page 1 calls I, other pages
            // call F.
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
            }

        }
    }
}
