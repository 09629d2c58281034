/*
 * Paged list of activities, 20 per page, shown through a MultiStateView. Loading begins from the
 * list's refreshing state at startup. Refresh resets pageIndex to 1 and load-more increments it,
 * and each then calls getData with that page. activeListener and ErrorActiveListener read
 * pageIndex when a reply arrives, to choose the view state, the adapter update and the list call.
 * The error path also steps pageIndex back after a failed later page. The retry button in the
 * state-1 view, handled by RetryClickListener, restarts from page 1.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.SquareActiveListAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetActivityListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivityListRsp;
import hnzx.pydaily.tools.CDUtil;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SquareActiveListActivity extends SlidingActivity {

    private TextView topTitle;
    private TextView back;
    private XRecyclerView recyclerview;
    MultiStateView mMultiStateView;
    private SquareActiveListAdapter activeListadapter;
    int pageIndex = 1;
    private List<GetActivityListRsp> listAdd= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_active);
        initView();
        // getData is not called directly; the first load relies on the loading listener that
        // initView has already set.
        recyclerview.setRefreshing(true);
    }

    private void initView() {
        topTitle = findView(R.id.topTitle);
        back = findView(R.id.back);
        back.setOnClickListener(new BackClickListener(this));
        recyclerview = findView(R.id.recyclerview);
        mMultiStateView = findView(R.id.mMultiStateView);
        mMultiStateView.setViewState(3);
        // The retry button sits in the state-1 view, which the error listener picks when no items
        // are loaded.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this));
        topTitle.setText("活动");
         LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(this, 0,1,getResources().getColor(R.color.line)));
        activeListadapter = new SquareActiveListAdapter();
        e mRecyclerViewHeadersAdapter = new e(activeListadapter);
        recyclerview.setAdapter(mRecyclerViewHeadersAdapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
    }

    /**
     * Takes the page as an argument, but the listeners read the pageIndex field, so callers keep
     * the two equal.
     */
    final void getData(int page){
        GetActivityListReq getActivityListReq = new GetActivityListReq();
        getActivityListReq.pageIndex= page;
        getActivityListReq.pageSize= 20;
        getActivityListReq.picwidth=0;
        getActivityListReq.picheight=0;
        App.getInstance().requestJsonData(getActivityListReq,new activeListener(),new ErrorActiveListener());
    }
    public void topBack(View view){
        finish();
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a mismatch throws ClassCastException
     * at the assignment.
     */
    protected <T extends View> T findView(int resId){
        return (T) findViewById(resId);
    }
    private class ErrorActiveListener implements Response.ErrorListener
    {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // State 1 is picked only with an empty adapter, so a failed load-more keeps the loaded
            // items in state 0.
            mMultiStateView.setViewState(activeListadapter.getItemCount()==0 ? 1 : 0);
            if(pageIndex==1){
                recyclerview.I();
            }else{
                // For example, a failed page 3 returns pageIndex to 2, so the next load-more asks
                // for page 3 again.
                pageIndex--;
                recyclerview.F();
            }
        }
    }
    class activeListener implements Response.Listener<BaseBeanRsp<GetActivityListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetActivityListRsp> activeListRspBaseBeanRsp) {
            // An unverified response switches to state 2 and skips saving and display; the spinner still stops.
            if (activeListRspBaseBeanRsp.verification) {
                mMultiStateView.setViewState(0);
                if (pageIndex == 1) {
                    //保存数据
                    CDUtil.saveObject(listAdd, GetData.GetActivityList);

                }
                activeListadapter.notifyData(activeListRspBaseBeanRsp.data,pageIndex);
            } else {
                mMultiStateView.setViewState(2);
            }
            // This runs whether or not the reply was verified.
            if(pageIndex==1){
                recyclerview.I();
            }else{
                recyclerview.F();
            }
        }
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore() {
                // There is no item-count check here: each load-more requests the next page, and
                // ErrorActiveListener undoes the increment on failure.
                pageIndex++;
                getData(pageIndex);
        }
    }
}
