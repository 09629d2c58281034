/*
 * Shows one merchant: a header with image, name, address and a tappable phone number above a
 * two-column grid of its goods. getData sends the merchant detail request and the shop class
 * request at the same time. Any reply to the class request, accepted or not, then loads the goods
 * page, so the adapter always receives goods together with the class list; a network error there
 * ends the refresh without goods. Refresh starts over at page 1, load-more asks for the next page
 * only after a full page, and a failed later page lowers pageIndex again.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.RecommendHotPicksAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.CallPhoneDialog;
import hnzx.pydaily.requestbean.GetGoodsListReq;
import hnzx.pydaily.requestbean.GetMerchatDetialReq;
import hnzx.pydaily.requestbean.GetShopclassListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.responbean.GetMerchantDetialRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情：商家信息和本店商品
 */
public class RecommendShopDetailsActivity extends SlidingActivity {

    XRecyclerView recyclerview;
    RecommendHotPicksAdapter adapter;
    TextView sname, address, tel;
    /**
     * Merchant id from the "ShopDetailsId" extra, 0 when absent.
     */
    int merchantid;
    /**
     * Goods per page; onLoadMore also uses it to decide whether another page can exist.
     */
    int pageSize = 20;
    /**
     * 1-based goods page to fetch; lowered again when a later page fails or is refused.
     */
    int pageIndex = 1;
    ArrayList<GetGoodsListRsp> goodsListRsps = new ArrayList<>();
    /**
     * Class list passed to the adapter with every goods update; it keeps the last accepted list if
     * a later class reply is refused.
     */
    List<GetShopclassListRsp> shopclassListRsps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_shopdetails);
        merchantid = getIntent().getIntExtra("ShopDetailsId", 0);
        ((TextView) findViewById(R.id.topTitle)).setText("商家详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header is inflated without a parent and passed to recyclerview.p before the adapter
        // is set.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_recommend_shopdetails_header, null);
        GlideTools.GlideRound(getIntent().getStringExtra("shopImg"), (ImageView) header.findViewById(R.id.shopImg), R.drawable.shop_moren);
        sname = (TextView) header.findViewById(R.id.sname);
        address = (TextView) header.findViewById(R.id.address);
        tel = (TextView) header.findViewById(R.id.tel);
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = tel.getText().toString();
                // Text shorter than 5 characters, including empty text before the detail reply
                // arrives, opens no dialog.
                if (mobile.length() >= 5) {
                    new CallPhoneDialog(RecommendShopDetailsActivity.this, mobile).show();
                }
            }
        });

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        recyclerview.p(header);
        adapter = new RecommendHotPicksAdapter();
        recyclerview.setAdapter(adapter);
        getData();
    }

    void getData() {
        GetMerchatDetialReq req = new GetMerchatDetialReq();
        req.merchantid = merchantid;
        // The user id is sent only when someone is logged in, otherwise null.
        req.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
        // With no error listener, a failed detail request simply leaves the header fields as they
        // are.
        App.getInstance().requestJsonData(req, new merchantDetialListener(), null);
        GetShopclassListReq s = new GetShopclassListReq();
        s.headid = -1;
        App.getInstance().requestJsonData(s, new shopclassListListener(), new errorListener());
    }

    void getGoodsListData() {
        GetGoodsListReq s = new GetGoodsListReq();
        s.merchantid = merchantid;
        s.pageSize = pageSize;
        s.pageIndex = pageIndex;
        App.getInstance().requestJsonData(s, new goodsListListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Example with pageSize 20: 40 items sends pageIndex to 3, while 30 or 0 items
            // requests nothing more.
            if (adapter.getItemCount() > 0 && adapter.getItemCount() % pageSize == 0) {
                pageIndex++;
                getGoodsListData();
            } else {
                recyclerview.H();
            }
        }
    }

    class merchantDetialListener implements Response.Listener<BaseBeanRsp<GetMerchantDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMerchantDetialRsp> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                sname.setText(rsp.data.get(0).sname);
                address.setText(rsp.data.get(0).address);
                tel.setText(rsp.data.get(0).tel);
            }
        }
    }

    class shopclassListListener implements Response.Listener<BaseBeanRsp<GetShopclassListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetShopclassListRsp> s) {
            if (s.verification && s.data != null) {
                shopclassListRsps = s.data;
            }
            // Goods are fetched after the class reply whether or not it was accepted, so the grid
            // still loads without classes.
            getGoodsListData();
        }
    }

    class goodsListListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> s) {
            if (s.verification && s.data != null) {
                if (pageIndex == 1) {
                    // Page 1 adopts the reply's list object; later pages append to it.
                    goodsListRsps = s.data;
                } else {
                    goodsListRsps.addAll(s.data);
                }
                adapter.notifyData(goodsListRsps, shopclassListRsps);
            }
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
                // A refused later page is undone so the next load-more asks for it again; page 1
                // needs no undo.
                if (!s.verification || s.data == null) {
                    pageIndex--;
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
                // Lowering pageIndex makes the next load-more retry the page that failed.
                pageIndex--;
            }
        }
    }
}
