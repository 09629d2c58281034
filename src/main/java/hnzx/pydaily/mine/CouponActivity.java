/*
 * Shows the logged-in user's coupons in two lists. Coupons requested with usestate 1 fill the main
 * scrolling list, and those requested with usestate 4 fill a nested list inside its header, which
 * is revealed once that request returns items. Every load, whether on create or on refresh, sends
 * both requests one after the other, and the shared response handler uses isNoData to count empty
 * replies, so the empty-state view appears only after both lists come back empty. The add button
 * opens a coupon-code dialog that posts the code and, on a verified reply with data, toasts the
 * server message and closes the dialog.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.e;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.UseCouponAdpter;
import hnzx.pydaily.dialog.DialogCouponAdd;
import hnzx.pydaily.requestbean.GetOnlineshopMycouponReq;
import hnzx.pydaily.requestbean.SetOnlineshopMycouponReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMycouponRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.tools.SyLinearLayoutManager;

public class CouponActivity extends AppCompatActivity implements View.OnClickListener {
    private XRecyclerView recyclerview;
    private UseCouponAdpter mAdapter;

    private View noData;
    private TextView addCoupon;

    /**
     * Kept in a field so the add-coupon response listener can dismiss the same dialog that was
     * opened from the button.
     */
    private DialogCouponAdd dialogCouponAdd;
    private UseCouponAdpter mAdapter1;
    private RecyclerView recyclerview1;
    private LinearLayout recyclerview1layout;
    /**
     * Guards getNotDataView so the empty-state image and text are set up at most once.
     */
    boolean isFristInit = true;
    /**
     * Stays false until the first empty or unverified coupon reply arrives; only a later such
     * reply may show the empty view.
     */
    boolean isNoData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView other = (TextView) findViewById(R.id.other);
        TextView back = (TextView) findViewById(R.id.back);
        LinearLayout top = (LinearLayout) findViewById(R.id.top);
        noData = findViewById(R.id.layout);
        // Hidden until the response handling decides that both coupon lists are empty.
        noData.setVisibility(View.GONE);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        addCoupon = (TextView) findViewById(R.id.addCoupon);
        addCoupon.setVisibility(View.VISIBLE);

        topTitle.setText("我的优惠券");
        other.setText("使用说明");
        other.setVisibility(View.VISIBLE);
        topTitle.setTextColor(getResources().getColor(R.color.textGray));
        other.setTextColor(getResources().getColor(R.color.textGray));

        back.setOnClickListener(this);
        addCoupon.setOnClickListener(this);
        other.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        // The header layout holds a second RecyclerView with its own adapter, mAdapter1, for the
        // usestate 4 coupons.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_recycle_header, null);
        recyclerview1layout = (LinearLayout) headerView.findViewById(R.id.recyclerview1_layout);
        recyclerview1 = (RecyclerView) headerView.findViewById(R.id.recyclerview1);
        recyclerview1.setLayoutManager(new SyLinearLayoutManager(this));
        mAdapter1 = new UseCouponAdpter();
        recyclerview1.setAdapter(mAdapter1);

        mAdapter = new UseCouponAdpter();
        e adapter1 = new e(mAdapter);
        // headerView is passed to adapter1, which is built from mAdapter, and adapter1 rather than
        // mAdapter is the adapter set on the list.
        adapter1.b(headerView);

        recyclerview.setAdapter(adapter1);

        // This listener and XRecyclerViewLoadingListener behave the same way: refresh requests
        // usestate 1 and then 4, and load-more calls recyclerview.F().
        recyclerview.setLoadingListener(new XRecyclerView.a_2() {
            @Override
            public void onRefresh() {
                getData(1);
                getData(4);
            }

            @Override
            public void onLoadMore() {
                recyclerview.F();
            }
        });

        // Initial load: dataListener sends the usestate 1 reply to the main list and the usestate
        // 4 reply to the header list.
        getData(1);
        getData(4);
    }

    /**
     * Requests only page 1, with up to 100 coupons, for the logged-in user and the given usestate.
     * The same state goes to dataListener so that the reply reaches the matching adapter.
     */
    void getData(int state) {
        GetOnlineshopMycouponReq bean = new GetOnlineshopMycouponReq();
        bean.pageindex = 1;
        bean.pagesize = 100;
        bean.userid = App.getInstance().getLoginUser().userid;
        bean.usestate = state;
        App.getInstance().requestOnlineShopJsonData(bean, new dataListener(state), null);
    }

    /**
     * Shows the empty-state view with the no-coupon image and text. Once isFristInit is false,
     * later calls do nothing.
     */
    private void getNotDataView() {
        if (isFristInit) {
            noData.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.backImage)).setImageResource(R.drawable.youhuiquan_wu);
            ((TextView) findViewById(R.id.bgContent)).setText("暂无任何优惠券");
            isFristInit = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addCoupon:
                // Each tap builds a new dialog and replaces the field, so the response listener
                // dismisses the latest one.
                dialogCouponAdd = new DialogCouponAdd(this, new sureListener());
                dialogCouponAdd.show();
                break;
            case R.id.other:
                Intent intent=new Intent(this,RedPacketRuleActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
                break;
        }
    }

    /**
     * Takes the code typed in the add dialog and posts it with the user id as a
     * SetOnlineshopMycouponReq; the request is given no error listener.
     */
    class sureListener implements DialogCouponAdd.DialogSureOnSuccess {
        @Override
        public void onSuccess(String content) {
            SetOnlineshopMycouponReq bean = new SetOnlineshopMycouponReq();
            bean.userid = App.getInstance().getLoginUser().userid;
            bean.couponcode = content;
            App.getInstance().requestOnlineShopJsonData(bean, new addCouponListener(), null);
        }

        private class addCouponListener implements
                Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
            @Override
            public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
                // The dialog closes only when the reply is verified and has at least one item. The
                // toast also needs that first item to be non-null.
                if (response.verification) {
                    if (response.data != null && response.data.size() > 0) {
                        if (response.data.get(0) != null) {
                            Toast.makeText(CouponActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                        dialogCouponAdd.dismiss();
                    }
                }
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            getData(1);
            getData(4);
        }

        @Override
        public void onLoadMore() {
            recyclerview.F();
        }
    }

    /**
     * Handles one coupon request, where type is the usestate it was sent with. Type 1 adds the
     * items to the main adapter; any other value adds them to the header adapter as disabled items
     * and shows the header block.
     */
    private class dataListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMycouponRsp>> {
        private int type;

        public dataListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMycouponRsp> response) {
            // Runs first on every reply, whether or not it is verified or carries data.
            recyclerview.I();
            // Only a verified reply with at least one item counts as data; any other reply goes to
            // the empty-reply branch.
            if (response.verification && response.data != null && response.data.size() > 0) {
                noData.setVisibility(View.GONE);
                if (response.data == null || response.data.size() < 1) {
                    getNotDataView();
                }
                if (type == 1) {
                    mAdapter.addData(response.data);
                } else {
                    mAdapter1.addDisabledData(response.data, true);
                    if (response.data.size() > 0) {
                        recyclerview1layout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerview1layout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Show the empty view only once both requests came back empty
                if (!isNoData) {
                    // Example: if usestate 1 returns two coupons and usestate 4 returns none, only
                    // one empty reply arrives, so the flag is set and no empty view is shown. If
                    // both are empty, the first reply sets the flag and the second finds both
                    // adapters at zero items.
                    isNoData = true;
                } else if (mAdapter.getItemCount() == 0 && mAdapter1.getItemCount() == 0) {
                    getNotDataView();
                }
            }
        }
    }
}
