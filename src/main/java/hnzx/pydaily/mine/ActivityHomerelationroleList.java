/*
 * Shows a paged grid of family relation roles fetched from the server, with pull-to-refresh and
 * load-more. onCreate builds the views and requests page 1. getData sends the request for a page,
 * and homerelationroleListListener or errorListener then closes the pending refresh or load-more
 * gesture. The field pageIndex is shared state: the gesture handlers set it before each request,
 * and the response handlers read it when the reply arrives to decide whether to replace or append
 * the list and which gesture to finish.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.HomerelationListGridViewAdapter;
import hnzx.pydaily.pulltorefresh.PullToRefreshLayout;
import hnzx.pydaily.requestbean.GetHomerelationroleListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationroleListRsp;
import hnzx.pydaily.tools.ActivityManger;

import java.util.List;

/**
 * 家庭关系
 */
public class ActivityHomerelationroleList extends Activity {
    TextView title, back;
    HomerelationListGridViewAdapter gridViewAdapter;
    GridView selectGridView;
    PullToRefreshLayout mPulltoRefresh;
    List<GetHomerelationroleListRsp> listGetHomerelationrole;

    /**
     * Sent as the page size with every request, and also used by onLoadMore to tell whether the
     * last page came back full.
     */
    int pageSize = 20;
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerelationrolelist);

        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());

        selectGridView = (GridView) findViewById(R.id.selectGridView);
        mPulltoRefresh = (PullToRefreshLayout) findViewById(R.id.mPulltoRefresh);

        title.setText("选择关系");

        gridViewAdapter = new HomerelationListGridViewAdapter(2);
        selectGridView.setAdapter(gridViewAdapter);

        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());

        getData(pageIndex);

        ActivityManger.addActivity(this);
    }

    /**
     * Builds a request for the given page with the fixed page size and passes it to the app-wide
     * request helper. The listeners that handle the result read the field pageIndex, not this
     * parameter.
     */
    void getData(int index) {
        GetHomerelationroleListReq bean = new GetHomerelationroleListReq();
        bean.pageIndex = index;
        bean.pageSize = pageSize;
        App.getInstance().requestJsonData(bean, new homerelationroleListListener(), new errorListener());
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Page 1 means a pull-down refresh is pending, and any other page means a load-more.
            // Every failure path passes 1 to the finishing call, while the success path passes 0.
            if (pageIndex == 1)
                mPulltoRefresh.refreshFinish(1);
            else
                mPulltoRefresh.loadmoreFinish(1);
        }

    }

    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resets to the first page so that the response replaces the list instead of appending
            // to it.
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //判断是否还有下一页
            if (gridViewAdapter.getCount() % pageSize == 0) {
                pageIndex = (gridViewAdapter.getCount() / pageSize) + 1;
                getData(pageIndex);
            } else {
                Toast.makeText(ActivityHomerelationroleList.this, "已经全部加载完", Toast.LENGTH_SHORT).show();
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }


    class homerelationroleListListener implements Response.Listener<BaseBeanRsp<GetHomerelationroleListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationroleListRsp> response) {
            if (response.verification) {
                // Page 1 replaces the list with the response data. Later pages append to the list
                // kept from earlier pages.
                if (pageIndex == 1)
                    listGetHomerelationrole = response.data;
                else
                    listGetHomerelationrole.addAll(response.data);
                gridViewAdapter.setListDate(listGetHomerelationrole);

                // The no-data toast is shown only when the first page comes back empty.
                if (pageIndex == 1 && listGetHomerelationrole != null && listGetHomerelationrole.size() == 0) {
                    Toast.makeText(ActivityHomerelationroleList.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }

                if (pageIndex == 1)
                    mPulltoRefresh.refreshFinish(0);
                else
                    mPulltoRefresh.loadmoreFinish(0);
            } else {
                // A reply that fails verification reuses the failure path, passing no error
                // object.
                new errorListener().onErrorResponse(null);
            }
        }

    }

}
