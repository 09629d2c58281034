/*
 * Lists the coupons the user can claim, 20 per page, with pull-to-refresh and load-more, and
 * claims a coupon when a row is tapped. pageIndex is the shared state. Refresh resets it to 1, and
 * load-more raises it before the request is sent. The response and error handlers lower it again
 * when that page brings nothing. After a claim with state 1, the list reloads from page 1. coupons
 * holds the first page's list object, and the click handler indexes it by position.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.CouponAdapter;
import hnzx.pydaily.requestbean.BeanGetOnlineshopCoupon;
import hnzx.pydaily.requestbean.BeanSetOnlineCoupon;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopCoupon;
import hnzx.pydaily.responbean.SetOnlineshopCoupon;

import java.util.List;

/**
 * 领取优惠券：可领取的优惠券列表，点一张领取
 */
public class ActivityGetCoupon extends AutoLayoutActivity {

    XRecyclerView recyclerView;
    CouponAdapter adapter;
    List<GetOnlineshopCoupon> coupons;
    /**
     * Page of the request in flight or last loaded, starting at 1. It is raised before a load-more
     * request and rolled back on an error or an empty page.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupon);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new CouponAdapter();
        adapter.setOnItemClickListener(new CouponAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BeanSetOnlineCoupon req = new BeanSetOnlineCoupon();
                req.userid = App.getInstance().getLoginUser().userid;
                // The claim carries the tapped coupon's id. setCouponListener handles the answer
                // and errorListener handles a network failure.
                req.couponid = coupons.get(position).couponid;
                App.getInstance().requestOnlineShopJsonData(req, new setCouponListener(), new errorListener());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.a_2() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Refresh clears the no-more state left by an earlier empty page, so load-more can
                // ask for pages again.
                recyclerView.setIsnomore(false);
                getData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getData();
            }
        });
        getData();
    }

    public void back(View v) {
        finish();
    }

    void getData() {
        BeanGetOnlineshopCoupon req = new BeanGetOnlineshopCoupon();
        req.userid = App.getInstance().getLoginUser().userid;
        req.pageindex = pageIndex;
        req.pagesize = 20;
        // This subclass rolls back a load-more before running the shared error handling. For
        // example, a failed request for page 3 sets pageIndex back to 2, so the next load-more
        // asks for page 3 again.
        App.getInstance().requestOnlineShopJsonData(req, new couponListener(), new errorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pageIndex > 1) {
                    pageIndex--;
                    recyclerView.F();
                }
                super.onErrorResponse(error);
            }
        });
    }

    class couponListener implements Response.Listener<BaseBeanRsp<GetOnlineshopCoupon>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopCoupon> response) {
            if (pageIndex == 1) {
                recyclerView.I();
            } else {
                recyclerView.F();
            }
            // There are three cases. A non-empty page is shown. An empty later page undoes the
            // increment and marks the end of the list. An empty or unverified first page empties
            // the list and shows a notice.
            if (response.verification && response.data != null && response.data.size() > 0) {
                // 第一页的列表对象也是适配器的列表，后面的页加在它后面
                if (pageIndex == 1) coupons = response.data;
                adapter.notifyData(response.data, pageIndex);
            } else if (pageIndex > 1) {
                pageIndex--;
                recyclerView.H();
            } else {
                // coupons is null until a first page with rows has arrived, so before that there
                // is nothing to clear.
                if (coupons != null) {
                    coupons.clear();
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(ActivityGetCoupon.this, "暂无可领取的优惠券", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class setCouponListener implements Response.Listener<BaseBeanRsp<SetOnlineshopCoupon>> {
        @Override
        public void onResponse(BaseBeanRsp<SetOnlineshopCoupon> response) {
            // The server's message is shown for every verified answer, whether the claim succeeded
            // or not.
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(ActivityGetCoupon.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Only state 1 reloads from page 1, so the list reflects the claimed coupon. Any
                // other state only shows the message.
                if (response.data.get(0).state == 1) {
                    pageIndex = 1;
                    getData();
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            recyclerView.I();
            // Used for both the list request and the claim request, so a failed claim also runs
            // this handler.
            Toast.makeText(ActivityGetCoupon.this, "网络连接出错", Toast.LENGTH_SHORT).show();
        }
    }
}
