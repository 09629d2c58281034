/*
 * Shows a live room's guest list, fetched page by page with pageindex and pagesize. initView
 * fetches page 1. The loading listener either resets to page 1 or works out the next page from the
 * item count. getLiveMastersguestlistListener replaces or extends list depending on pageIndex.
 * Both the success and the error path end in finishLoading, which also uses pageIndex to choose
 * between recyclerview.I and recyclerview.F.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.JiabinAdapter;
import hnzx.pydaily.requestbean.GetLiveMastersguestlistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveMastersguestlistRsq;

import java.util.ArrayList;

/**
 * 专家嘉宾
 */
public class JiabinFragment extends Fragment {

    private XRecyclerView recyclerview;
    View view;
    int liveid;
    JiabinAdapter adapter;
    int pageSize = 10;
    int pageIndex = 1;
    ArrayList<GetLiveMastersguestlistRsq> list = new ArrayList<GetLiveMastersguestlistRsq>();

    /**
     * 设置直播间id
     *
     * @param liveid 直播间ID
     */
    public void setLiveId(int liveid) {
        // Must be set before the view is created, because initView requests the first page
        // straight away.
        this.liveid = liveid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the first request happen once; later calls detach the kept view from its
        // old parent and reuse it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_jiabin, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView() {
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        adapter = new JiabinAdapter();
        e recyclerAdapter = new e(adapter);
        recyclerview.setAdapter(recyclerAdapter);
        // pageIndex starts at 1, so the first response replaces list.
        getData(pageIndex);
    }

    void getData(int pageIndex) {
        GetLiveMastersguestlistReq req = new GetLiveMastersguestlistReq();
        req.liveid = liveid;
        req.mgrole = 2;
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        // Errors skip the list update but still end the loading state.
        App.getInstance().requestJsonData(req, new getLiveMastersguestlistListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishLoading();
            }
        });
    }

    private class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        //刷新
        @Override
        public void onRefresh() {
            // Going back to page 1 makes the next response replace list instead of appending.
            pageIndex = 1;
            getData(pageIndex);
            recyclerview.setIsnomore(false);
        }

        //加载更多
        @Override
        public void onLoadMore() {
            // Example: 20 items gives 20 % 10 == 0, so pageIndex becomes 20 / 10 + 1 = 3 and page
            // 3 is requested. 25 items means a short last page, so a toast is shown and no request
            // is sent.
            if (adapter.getItemCount() % pageSize == 0) {
                //执行更多
                pageIndex = adapter.getItemCount() / pageSize + 1;
                getData(pageIndex);
            } else {
                Toast.makeText(getActivity(), "已经全部加载完", Toast.LENGTH_SHORT).show();
                recyclerview.F();
            }
        }

    }

    /**
     * 获取指定直播的嘉宾列表
     */
    private class getLiveMastersguestlistListener implements Response.Listener<BaseBeanRsp<GetLiveMastersguestlistRsq>> {

        @Override
        public void onResponse(BaseBeanRsp<GetLiveMastersguestlistRsq> rsp) {
            if (rsp.verification) {
                // pageIndex is read when the response arrives, so it reflects the latest onRefresh
                // or onLoadMore call rather than the request being answered.
                if (pageIndex == 1) {
                    list = rsp.data;
                } else {
                    list.addAll(rsp.data);
                }
                // The whole list is passed to the adapter each time.
                adapter.addData(list);
            }
            // Runs even when verification fails, so the list always leaves its loading state.
            finishLoading();
        }
    }

    private void finishLoading() {
        // Page 1 means a refresh or the first load, which ends with I; any later page ends with F.
        if (pageIndex == 1) {
            recyclerview.I();
        } else {
            recyclerview.F();
        }
    }
}
