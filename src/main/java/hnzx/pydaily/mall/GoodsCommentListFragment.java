/*
 * Loads one goods item's comments page by page into a vertical list, filtered by the isimg
 * argument. pageindex is shared state: getData sends whatever page it holds, and the loading
 * listener moves it before calling getData. When the response arrives, commentListener reads
 * pageindex again to decide how to pass the data on and how to finish the list. A failed or empty
 * first page switches the state view to its retry view, whose button reloads from page 1.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.GoodsCommentAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.BeanGetGoodsComment;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsComments;

public class GoodsCommentListFragment extends BaseFragment {
    GoodsCommentAdapter adapter;
    int isimg = 0;
    int goodsid;
    int pageindex = 1;
    int pagesize = 20;
    MultiStateView mMultiStateView;
    XRecyclerView recyclerView;
    boolean isNoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys come from the arguments set by the parent; a missing key reads as 0.
        goodsid = getArguments().getInt("goodsid");
        isimg = getArguments().getInt("isimg");
        adapter = new GoodsCommentAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_comment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                pageindex = 1;
                getData();
            }
        });
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new LoadingListener());
        getData();
    }

    void getData() {
        BeanGetGoodsComment bean = new BeanGetGoodsComment();
        bean.goodsid = goodsid;
        bean.isimg = isimg;
        bean.pagesize = pagesize;
        bean.pageindex = pageindex;
        App.getInstance().requestOnlineShopJsonData(bean, new commentListener(), null);
    }

    private class commentListener implements Response.Listener<BaseBeanRsp<GetGoodsComments>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsComments> r) {
            if (r != null && r.verification && r.data != null && r.data.size() > 0) {
                adapter.notifyData(r.data, pageindex);
                // A short page marks the end. With pagesize 20, a page of 12 sets isNoData, while
                // a full page of 20 allows another load, which may come back empty.
                isNoData = r.data.size() < pagesize;
                if (pageindex != 1) {
                    recyclerView.F();
                }
                if (pageindex == 1) {
                    recyclerView.I();
                }
            } else {
                if (pageindex != 1) {
                    // Undoes the increment made in onLoadMore, so after page 3 fails the next
                    // load-more asks for page 3 again.
                    pageindex--;
                    recyclerView.F();
                } else {
                    recyclerView.I();
                }
                // State 0 if earlier pages are still shown, otherwise state 1, whose retry button
                // is wired in onViewCreated.
                mMultiStateView.setViewState(adapter.getItemCount() != 0 ? 0 : 1);
            }
        }
    }

    private class LoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageindex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            /**
             * 如果没有更多数据了 刷新成完毕状态提示
             * */
            if (isNoData) {
                recyclerView.F();
            } else {
                // Incremented before getData because the request reads pageindex when it is built.
                pageindex++;
                getData();
            }
        }
    }
}
