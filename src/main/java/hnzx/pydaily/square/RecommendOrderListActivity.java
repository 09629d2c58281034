/*
 * Lists the signed-in user's group-buy orders in one XRecyclerView and swaps between two adapters
 * when the radio tab changes: the all tab, and the unpaid tab, which asks for orderstate 0.
 * getData builds a page request from pageIndex and pageSize. The reply listener replaces list on
 * page 1 and appends to it on later pages, then hands it to the adapter for the current tab. A tab
 * switch resets list and pageIndex, and each listener remembers the tab it was made for, so
 * replies for the old tab are dropped. Results from later screens update a single row of the all
 * tab.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.OrderListAdapter;
import hnzx.pydaily.adapter.RecommendOrderListAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetOrderListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderListRsp;

import java.util.ArrayList;

/**
 * 团购订单："全部"的每行按状态可取消、删除、退款、付款、评价；"待付款"的每行可直接用支付宝付款
 * <p/>
 * 付款、评价页返回"position"和新的"orderstate"时更新该行
 */
public class RecommendOrderListActivity extends SlidingActivity {

    XRecyclerView recyclerview;
    RecommendOrderListAdapter allAdapter;
    OrderListAdapter unpaidAdapter;
    /**
     * True while the unpaid tab is checked; it picks the attached adapter, the state filter of
     * each request and the tab a reply must match.
     */
    boolean unpaid;
    /**
     * Rows per request; onLoadMore also uses it to judge whether another page can exist.
     */
    int pageSize = 10;
    /**
     * 1-based page about to be fetched; raised before a load-more request and lowered again by
     * errorListener when that request fails.
     */
    int pageIndex = 1;
    /**
     * Orders gathered across pages for the current tab; replaced on page 1 and on a tab switch,
     * appended to on later pages.
     */
    ArrayList<GetOrderListRsp> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_orderlist);
        ((TextView) findViewById(R.id.topTitle)).setText("团购订单");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Both adapters live as long as the activity, and only the one for the current tab is
        // attached, so a tab switch only swaps them and reloads.
        allAdapter = new RecommendOrderListAdapter(this);
        unpaidAdapter = new OrderListAdapter(this, 0);
        recyclerview.setAdapter(allAdapter);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // unpaid and pageIndex must be set before getData, because the request and its
                // listener read them when they are built.
                unpaid = checkedId == R.id.tabUnpaid;
                list = new ArrayList<>();
                recyclerview.setAdapter(unpaid ? unpaidAdapter : allAdapter);
                pageIndex = 1;
                getData();
            }
        });
        getData();
    }

    void getData() {
        GetOrderListReq req = new GetOrderListReq();
        req.userid = App.getInstance().getLoginUser().userid;
        // The unpaid tab sends state 0, while the all tab sends null instead of a state.
        req.orderstate = unpaid ? Integer.valueOf(0) : null;
        req.pageIndex = pageIndex;
        req.pageSize = pageSize;
        req.picwidth = 0;
        req.picheight = 0;
        // The listener is given the tab at request time, so a reply that arrives after a tab
        // switch can be recognised and skipped.
        App.getInstance().requestJsonData(req, new orderListListener(unpaid), new errorListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all tab is updated, since the row positions come from allAdapter; a missing
        // position (default -1) or one past the last row is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && !unpaid) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < allAdapter.getItemCount()) {
                // A missing orderstate extra falls back to 0.
                allAdapter.updateItemView(position, data.getIntExtra("orderstate", 0));
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Refresh starts again at page 1, so further load-more is allowed again.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A full last page suggests more data: with pageSize 10, 20 orders loaded sends
            // pageIndex to 3, while 15 or 0 orders sends no request.
            if (list.size() > 0 && list.size() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

    class orderListListener implements Response.Listener<BaseBeanRsp<GetOrderListRsp>> {
        boolean forUnpaid;

        orderListListener(boolean forUnpaid) {
            this.forUnpaid = forUnpaid;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetOrderListRsp> rsp) {
            // 切换了页签后，旧页签的回复不再显示
            if (forUnpaid != unpaid) {
                return;
            }
            // A refused reply or one without data leaves list as it was, but the view call below
            // still runs to end the request.
            if (rsp.verification && rsp.data != null) {
                if (pageIndex == 1) {
                    // Page 1 adopts the reply's own list object; later pages append to it.
                    list = rsp.data;
                } else {
                    list.addAll(rsp.data);
                }
                if (unpaid) {
                    unpaidAdapter.addAll(list);
                } else {
                    allAdapter.notifyData(list);
                }
            }
            // Which view call ends the request depends on whether it was page 1 or a later page.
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
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                // The failed page is undone, so the next load-more asks for the same page again.
                pageIndex--;
                recyclerview.F();
            }
        }
    }
}
