/*
 * Two-pane picker: the left list holds institution classes and the right list pages through the
 * institutions of the selected class, ten per request. Loading starts with the class list, and its
 * response selects the first class and fetches page 1 of that class's institutions. Picking
 * another class or pulling to refresh resets pageIndex2 to 1 and fetches again, while loading more
 * asks for the next page only while the rows fill whole pages. cid and pageIndex2 are shared by
 * the click handler, the loading listener and the request, so both must be set before getData2
 * runs.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InstituClassRecyclerAdapter;
import hnzx.pydaily.adapter.InstitutionRecyclerAdapter2;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetInstitutionsClasslistReq;
import hnzx.pydaily.requestbean.GetInstitutionsListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsClasslistRsp;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提问的部门：左侧分类，右侧机构；点“提问”以结果 111 带回 "Bean" 和 "cid"
 */
public class ActivityAllInstitu2 extends SlidingActivity {

    XRecyclerView classList, instituList;
    InstituClassRecyclerAdapter adapter;
    InstitutionRecyclerAdapter2 adapter2;
    List<GetInstitutionsClasslistRsp> list1 = new ArrayList<>();
    /**
     * Class whose institutions are shown; getData2 sends it, and the institutions response passes
     * it on to adapter2.
     */
    int cid;
    /**
     * Page last requested, counting from 1; the response reads it to decide between replacing and
     * appending rows.
     */
    int pageIndex2 = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_institu2);
        classList = (XRecyclerView) findViewById(R.id.classList);
        instituList = (XRecyclerView) findViewById(R.id.instituList);

        classList.setLayoutManager(new LinearLayoutManager(this));
        classList.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new InstituClassRecyclerAdapter(this, new InstituClassRecyclerAdapter.Listener() {
            @Override
            public void onClick(int position) {
                // list1 holds the class rows in the adapter's order, so the clicked position maps
                // straight to a class id.
                cid = list1.get(position).cid;
                adapter.check(cid);
                pageIndex2 = 1;
                getData2();
            }
        });
        classList.setAdapter(adapter);

        instituList.setLayoutManager(new LinearLayoutManager(this));
        instituList.setRefreshProgressStyle(21);
        instituList.setLoadingMoreProgressStyle(17);
        instituList.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter2 = new InstitutionRecyclerAdapter2(this);
        instituList.setAdapter(adapter2);
        instituList.setLoadingListener(new XRecyclerView.a_2() {
            @Override
            public void onRefresh() {
                pageIndex2 = 1;
                instituList.setIsnomore(false);
                getData2();
            }

            @Override
            public void onLoadMore() {
                // Each page holds pagesize 10 rows, so a row count that is a multiple of 10 may
                // have another page: 20 rows ask for page 3, while 15 rows mean the last page came
                // back short and no request is sent.
                if (adapter2.getItemCount() % 10 == 0) {
                    pageIndex2++;
                    getData2();
                } else {
                    instituList.H();
                }
            }
        });
        getData();
    }

    public void topBack(View v) {
        finish();
    }

    //分类
    void getData() {
        App.getInstance().requestJsonData(new GetInstitutionsClasslistReq(), new classListener(), null);
    }

    //分类下的机构
    void getData2() {
        GetInstitutionsListReq req = new GetInstitutionsListReq();
        // Guests are sent as userid 0; pagesize must stay equal to the 10 tested in onLoadMore.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        req.pageIndex = pageIndex2;
        req.pagesize = 10;
        req.picheight = 80;
        req.picwidth = 80;
        req.cid = cid;
        App.getInstance().requestJsonData(req, new institutionsListener(), null);
    }

    class classListener implements Response.Listener<BaseBeanRsp<GetInstitutionsClasslistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsClasslistRsp> response) {
            // An unverified or empty class list leaves both panes empty, and no institutions are
            // requested.
            if (response.verification && response.data != null && response.data.size() > 0) {
                list1 = response.data;
                adapter.setList(response.data);
                cid = response.data.get(0).cid;
                adapter.check(cid);
                getData2();
            }
        }
    }

    class institutionsListener implements Response.Listener<BaseBeanRsp<GetInstitutionsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsListRsp> response) {
            if (pageIndex2 == 1) {
                instituList.I();
            } else {
                instituList.F();
            }
            if (response.verification && response.data != null) {
                // Page 1 replaces the rows, so a class switch or refresh doesn't keep the previous
                // class's institutions; later pages are appended.
                if (pageIndex2 == 1) {
                    adapter2.setList(response.data);
                } else {
                    adapter2.addAll(response.data);
                }
            }
            // 机构带回时也带回它的分类
            adapter2.addData(null, cid);
        }
    }
}
