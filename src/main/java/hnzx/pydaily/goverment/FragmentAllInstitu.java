/*
 * Splits public requests into a category list and a list of requests for the selected category.
 * onViewCreated sets up both adapters and asks for the categories. classListener stores them,
 * selects the first and loads page 1 of its requests, and a click on a category does the same for
 * that category. The right list pages through getData2. The response and error listeners remember
 * the page they asked for, so replacing versus appending and rolling back pageIndex2 depend on
 * that page. pageIndex2 is the shared current-page counter.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InstituClassRecyclerAdapter;
import hnzx.pydaily.adapter.InstitutionRecyclerAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.GetInstitutionsClasslistReq;
import hnzx.pydaily.requestbean.GetInstitutionsListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsClasslistRsp;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众诉求   全部事件
 */

public class FragmentAllInstitu extends BaseFragment {


    XRecyclerView classList, instituList;// 左侧事件分类  右侧分类下对应的事件

    InstitutionRecyclerAdapter adapter2;//事件列表适配器
    InstituClassRecyclerAdapter adapter;// 事件分类适配器

    View mNullView;

    int pageIndex = 1;
    /**
     * Current page of the right list; getData2 sets it before each request, and errorListener
     * lowers it again when a later page fails.
     */
    int pageIndex2 = 1;

    /**
     * Replaced by classListener with the server list; click positions index into it, so it must
     * match what adapter shows.
     */
    List<GetInstitutionsClasslistRsp> list1 = new ArrayList<>();
    List<GetInstitutionsListRsp> institutionsListBean = new ArrayList<>();

    /**
     * Category sent with every request-list call; it stays 0 until classListener or a click sets
     * it.
     */
    int cid;//事件分类id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allinstitu, container, false);
        classList = (XRecyclerView) view.findViewById(R.id.classList);
        instituList = (XRecyclerView) view.findViewById(R.id.instituList);
        mNullView = inflater.inflate(R.layout.layout_null, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDate must run before getData so that adapter exists when classListener calls
        // adapter.setList.
        initDate();
        getData();//请求分类
    }

    void initDate() {


        //左侧导航
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classList.setLayoutManager(layoutManager);
        classList.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new InstituClassRecyclerAdapter(activity, new InstituClassRecyclerAdapter.Listener() { //点击  左侧分类
            @Override
            public void onClick(int position) {
                // The position maps into list1; the click highlights that cid and reloads page 1
                // of its requests.
                cid = list1.get(position).cid;
                adapter.check(cid);
                pageIndex2 = 1;
                getData2(1);

            }

        });
        classList.setAdapter(adapter);


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        instituList.setLayoutManager(layoutManager1);
        instituList.setRefreshProgressStyle(21);
        instituList.setLoadingMoreProgressStyle(17);
        instituList.setArrowImageView(R.drawable.iconfont_downgrey);
        instituList.setLoadingListener(new XRecyclerViewLoadingListener());
        // The adapter's RefreshList callback reloads page 1 of the current category.
        adapter2 = new InstitutionRecyclerAdapter(activity,new InstitutionRecyclerAdapter.RefreshList() {
            @Override
            public void onClick() {
                getData2(1);

            }

        });
        instituList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getActivity().getResources().getColor(R.color.line)));
        e loadingAdapter = new e(adapter2);

        loadingAdapter.b(mNullView);
        instituList.setAdapter(loadingAdapter);
            }


    //获取公众诉求左侧事件分类分类
    void getData() {
        GetInstitutionsClasslistReq req = new GetInstitutionsClasslistReq();//公众诉求
        // No error listener is passed, so a failed category request gives no callback here and no
        // requests are loaded.
        App.getInstance().requestJsonData(req, new classListener(), null);
    }


    //获取公众诉求根据分类 获取事件列表
    public void getData2(int page) {//获取  左侧分类下面事件列表
        GetInstitutionsListReq req = new GetInstitutionsListReq();
        // Logged-out users are sent as userid 0.
        if (App.getInstance().isLogin()) {
            req.userid = App.getInstance().getLoginUser().userid;
        } else {
            req.userid = 0;
        }
        // Recorded before the request so that a failed later page can be rolled back by
        // errorListener.
        pageIndex2 = page;
        req .pageIndex = page;
        // Page size 10 matches the multiple-of-10 test in onLoadMore.
        req.pagesize = 10;
        req.picheight = 80;
        req.picwidth = 80;
        req.cid = cid;
        App.getInstance().requestJsonData(req, new institutionsListner(page), new institutionsistener(page));
    }


    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override//刷新
        public void onRefresh() {
            pageIndex2 = 1;
            getData2(pageIndex2);
            instituList.setIsnomore(false);
        }

        @Override//加载
        public void onLoadMore() {
            // Requests another page only when the item count is a multiple of 10. With 20 items
            // and pageIndex2 at 2, it asks for page 3; with 15 items, no request is made.
            if (adapter2.getItemCount() % 10 == 0) {
                pageIndex2++;
                getData2(pageIndex2);
            } else {
                instituList.H();
            }
        }
    }

    class institutionsListner implements Response.Listener<BaseBeanRsp<GetInstitutionsListRsp>> {
        private final int page;

        institutionsListner(int page) {
            this.page = page;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsListRsp> response) {
            // Replace versus append depends on the page requested, not on pageIndex2 at the time
            // the response arrives.
            if (page == 1) {
                // Page 1 replaces the adapter contents, and any later page is appended.
                adapter2.setList(response.data);


            } else {
                adapter2.addAll(response.data);
            }



            adapter2.addData(institutionsListBean, 0);

            if (page == 1) {
                instituList.I();
            } else {
                instituList.F();
            }


        }
    }

    class institutionsistener implements Response.ErrorListener {
        private final int page;

        institutionsistener(int page) {
            this.page = page;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed later page lowers pageIndex2 only if it still equals that page, so a newer
            // request is not undone. If page 3 fails while pageIndex2 is 3, it returns to 2, and
            // the next load more asks for page 3 again.
            if (page == 1) {
                instituList.I();
            } else {
                if (pageIndex2 == page) {
                    pageIndex2 = page - 1;
                }
                instituList.F();
            }
        }
    }

    class classListener implements Response.Listener<BaseBeanRsp<GetInstitutionsClasslistRsp>> {
        @Override  //获取公众诉求分类列表
        public void onResponse(BaseBeanRsp<GetInstitutionsClasslistRsp> response) {
            // Replaces the category list and selects the first cid, then loads its page 1; an
            // empty list selects nothing and leaves the right list as it was.
            list1 = response.data;
            adapter.setList(response.data);
            if (response.data.size() > 0) {
                adapter.check(response.data.get(0).cid);
                cid = response.data.get(0).cid;
                getData2(1);
            }

        }
    }
}
