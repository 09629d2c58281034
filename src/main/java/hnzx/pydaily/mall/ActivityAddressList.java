/*
 * Shows the logged-in user's shipping addresses as a list, with a button that opens
 * ActivityNewAddressChange to add one. The list is fetched again on every onResume, so the screen
 * shows saved changes when the user comes back from the edit screen. Each verified response
 * replaces the adapter's rows and switches the empty view. The "address" extra is given to the
 * adapter once, when it is built.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.AddressNewListAdapter;
import hnzx.pydaily.requestbean.BeanGetOnlineshopMyaddresslist;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyaddresslist;

/**
 * 选择收货地址："address" 是当前选中的地址；点一行地址，结果 0 带回 "addressid"。
 */
public class ActivityAddressList extends AutoLayoutActivity {

    AddressNewListAdapter adapter;
    View noData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        noData = findViewById(R.id.noData);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built once here and afterwards only refreshed by addressListener;
        // getStringExtra gives null when the caller passed no "address".
        adapter = new AddressNewListAdapter(getIntent().getStringExtra("address"));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 新增或修改地址回来后刷新
        getData();
    }

    void getData() {
        BeanGetOnlineshopMyaddresslist req = new BeanGetOnlineshopMyaddresslist();
        req.userid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestOnlineShopJsonData(req, new addressListener(), null);
    }

    public void back(View v) {
        finish();
    }

    //新增收货地址
    public void add(View v) {
        startActivity(new Intent(this, ActivityNewAddressChange.class));
    }

    class addressListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyaddresslist>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyaddresslist> response) {
            // An unverified response changes nothing, so the previous rows and the empty-view
            // state stay as they were.
            if (response.verification) {
                adapter.notifyData(response.data);
                // The count is read after notifyData, so the empty view follows the rows the
                // adapter now holds; for example, 0 rows shows noData.
                noData.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
