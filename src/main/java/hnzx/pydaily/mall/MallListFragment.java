/*
 * Shows a paged list of online shop goods in a pull-to-refresh XRecyclerView and fetches each page
 * through App.requestOnlineShopJsonData. Three request paths share one BeanGetOnlineGoodsList and
 * the fields pagerindex, orderType and isGetData. getAdData and getClassifyData are chosen by the
 * FromeWhere extra of the host activity's intent. getData serves keyword search and is called
 * directly by hosts such as MallSearchActivity. The sort buttons, refresh and load-more all
 * re-enter whichever path type selects, and goodsListListener and errorListener clear isGetData
 * and pass pages to the adapter. A check box switches between a two-column grid and a
 * single-column list.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.MallListAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.BeanGetOnlineGoodsList;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineGoodsList;
import hnzx.pydaily.square.ReaderWebviewActivity;

/**
 * 商城列表
 */

public class MallListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 列表页面的类型
     */
    public static final String FromeWhere = "fromwhere";
    /**
     * 广告类型
     */
    public static final int FromAd = 1;
    /**
     * 分类
     */
    public static final int FromClassify = 2;
    /**
     * 类型的id
     */
    public static final String ClassifyType = "ClassifyType";
    /**
     * =2拼团 =4折扣列表，小于0时为广告位
     */
    public static final String GoodsListId = "GoodsListId";

    XRecyclerView recyclerView;
    /**
     * 布局方式的勾选框
     */
    CheckedTextView arrangeCheck;

    GridLayoutManager gm;
    LinearLayoutManager lm;

    /**
     * One-based page number sent as pageindex. Refreshes and sort changes reset it to 1,
     * onLoadMore increments it before the request, and errorListener steps it back when that
     * request fails.
     */
    int pagerindex = 1;
    /**
     * Number of items asked for per page. A reply shorter than this marks the end of the data
     * through isNoData.
     */
    int pagerSize = 20;

    MallListAdapter adapter;
    RadioButton priceRB;
    /**
     * 价格排序是升序还是降序
     */
    boolean isUp = true;
    /**
     * Picks the request path: FromAd, FromClassify, or any other value for keyword search. getData
     * sets it to 0 whenever it runs.
     */
    int type;
    /**
     * Set only from a non-empty page. While it is true, onLoadMore sends no request.
     */
    boolean isNoData;
    /**
     * 列表显示方式，1表示网格，2表示列表
     */
    int itemType = 1;

    /**
     * A single request bean reused by every path. It stays null until the first request, and the
     * sort listener and the price click do nothing while it is null.
     */
    BeanGetOnlineGoodsList goodsBean;

    /**
     * True from the moment a request is built until either listener runs. The sort listener and
     * setListStyle ignore input while it is set.
     */
    boolean isGetData;

    View noData;

    /**
     * Each sort button restarts at page 1 with an order code: rb0 gives 0, rb1 gives 1, rb2 gives
     * 2, and rb3 gives 3 while isUp is true or 4 otherwise. The whole change is skipped during a
     * request or before any request, so the checked button can then differ from the order in use.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!isGetData && goodsBean != null) {
                pagerindex = 1;
                switch (checkedId) {
                    case R.id.rb0:
                        if (type == FromAd)
                            getAdData(0);
                        else if (type == FromClassify)
                            getClassifyData(0);
                        else
                            getData(goodsBean.searchkey.toString(), true, 0);
                        break;
                    case R.id.rb1:
                        if (type == FromAd)
                            getAdData(1);
                        else if (type == FromClassify)
                            getClassifyData(1);
                        else
                            getData(goodsBean.searchkey.toString(), true, 1);
                        break;
                    case R.id.rb2:
                        if (type == FromAd)
                            getAdData(2);
                        else if (type == FromClassify)
                            getClassifyData(2);
                        else
                            getData(goodsBean.searchkey.toString(), true, 2);
                        break;
                    case R.id.rb3:
                        if (isUp)
                            if (type == FromAd)
                                getAdData(3);
                            else if (type == FromClassify)
                                getClassifyData(3);
                            else
                                getData(goodsBean.searchkey.toString(), true, 3);
                        else if (type == FromAd)
                            getAdData(4);
                        else if (type == FromClassify)
                            getClassifyData(4);
                        else
                            getData(goodsBean.searchkey.toString(), true, 4);
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 0 when the intent has no FromeWhere extra, which means neither ad nor classify.
        // In that case no initial load happens and the data arrives through getData.
        type = getActivity().getIntent().getIntExtra(FromeWhere, 0);

        // Grid spacing: every cell gets 10 on the left and bottom. Cells for which parent.getChildAdapterPosition(view)
        // is even also get 10 on the right; odd ones get 0.
        itemHDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 10;
                outRect.bottom = 10;
                if (parent.getChildAdapterPosition(view) % 2 == 0)
                    outRect.right = 10;
                else
                    outRect.right = 0;
            }
        };

        // List-mode spacing puts 10 on the left, right and bottom of every row.
        itemVDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 10;
                outRect.bottom = 10;
                outRect.right = 10;
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Only ad and classify lists load on their own. The decorations that initView adds already
        // exist, because onCreate runs before onViewCreated.
        switch (type) {
            case FromAd:
                getAdData(0);
                break;
            case FromClassify:
                getClassifyData(0);
                break;
        }
    }

    /**
     * Last order code requested. Refresh and load-more reuse it, so paging keeps the current sort.
     */
    private int orderType;

    /**
     * Requests a page of one category. goodstype is fixed at 1, classid comes from the
     * ClassifyType extra (0 if missing), and pageindex is whatever pagerindex holds, so callers
     * reset or advance it first.
     */
    void getClassifyData(int orderType) {
        this.orderType = orderType;
        isGetData = true;
        if (goodsBean == null)
            goodsBean = new BeanGetOnlineGoodsList();

        goodsBean.goodstype = 1;
        goodsBean.classid = getActivity().getIntent().getIntExtra(ClassifyType, 0);
        goodsBean.ordertype = orderType;
        goodsBean.pageindex = pagerindex;
        goodsBean.pagesize = pagerSize;

        App.getInstance().requestOnlineShopJsonData(goodsBean, new goodsListListener(), new errorListener());
    }

    /**
     * 获取广告数据
     *
     * @param orderType 0 商品名称升序 1商品名称降序 2购买数量降序 3商品价格升序 4商品价格降序
     */
    void getAdData(int orderType) {
        this.orderType = orderType;
        isGetData = true;
        if (goodsBean == null)
            goodsBean = new BeanGetOnlineGoodsList();

        // For example, GoodsListId 4 or 2 opens ReaderWebviewActivity on a web page instead of
        // loading, and clears isGetData. A value of 7 is sent as goodstype 7. A value of -3 is
        // sent as place 3, with goodstype left as it was in the bean.
        int goodstype = getActivity().getIntent().getIntExtra(GoodsListId, 0);
        if (goodstype >= 0)
            if (goodstype == 4) {
                Intent in = new Intent(getActivity(), ReaderWebviewActivity.class);
                in.putExtra("url", "http://mall.example/discountlist?isapp=1");
                in.putExtra("isshowhead", 0);
                in.putExtra("isFromShop", true);
                getActivity().startActivity(in);
                isGetData = false;
                return;
            } else if (goodstype == 2) {
                Intent in = new Intent(getActivity(), ReaderWebviewActivity.class);
                in.putExtra("url", "http://mall.example/grouplist?isapp=1");
                in.putExtra("isshowhead", 0);
                in.putExtra("isFromShop", true);
                getActivity().startActivity(in);
                isGetData = false;
                return;
            } else
                goodsBean.goodstype = goodstype;
        else
            goodsBean.place = Math.abs(goodstype);
        goodsBean.ordertype = orderType;
        goodsBean.pageindex = pagerindex;
        goodsBean.pagesize = pagerSize;

        App.getInstance().requestOnlineShopJsonData(goodsBean, new goodsListListener(), new errorListener());
    }

    private void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        // This empty view is handed to XRecyclerView. The separate noData panel below is toggled
        // by goodsListListener.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_empty_view, null);
        recyclerView.setEmptyView(emptyView);
        // The two-column grid is the starting style, which matches itemType 1 and itemHDecoration.
        gm = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gm);
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new MallListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new xRecyclerViewLoadingListener());
        recyclerView.addItemDecoration(itemHDecoration);
        arrangeCheck = (CheckedTextView) view.findViewById(R.id.arrangeStyle);
        arrangeCheck.setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        // rb3 gets a click listener as well as the group listener, because clicking an already
        // checked radio button does not fire onCheckedChanged. onClick uses this to flip the price
        // order.
        priceRB = (RadioButton) view.findViewById(R.id.rb3);
        priceRB.setOnClickListener(this);

        // noData is shown by goodsListListener when a response brings no goods and the adapter
        // is empty, and hidden when goods arrive.
        noData = view.findViewById(R.id.noData);
        TextView noData1 = (TextView) view.findViewById(R.id.noData1);
        noData1.setText("暂无符合您要求的商品");
        noData1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.sousuo_none), null, null);
        TextView noData2 = (TextView) view.findViewById(R.id.noData2);
        noData2.setText("快快搜索其他商品吧");

        com.zhy.autolayout.c.b_2.a(view.findViewById(R.id.rb0));
        com.zhy.autolayout.c.b_2.a(view.findViewById(R.id.rb1));
        com.zhy.autolayout.c.b_2.a(view.findViewById(R.id.rb2));
        com.zhy.autolayout.c.b_2.a(priceRB);
    }

    /**
     * Pull-to-refresh restarts at page 1 and load-more asks for the next page. Both use the stored
     * orderType and go through the path that type selects.
     */
    private class xRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            // For a search list with no bean yet, there is nothing to reload, so no request is
            // sent.
            pagerindex = 1;
            if (type == FromAd)
                getAdData(orderType);
            else if (type == FromClassify)
                getClassifyData(orderType);
            else if (goodsBean != null)
                getData(goodsBean.searchkey.toString(), true, orderType);
            else
                recyclerView.I();
        }

        @Override
        public void onLoadMore() {
            // After a short page no request is made. Otherwise pagerindex advances first, and the
            // search path passes refresh false, so the stored key and order are kept.
            if (isNoData)
                recyclerView.F();
            else {
                pagerindex++;
                if (type == FromAd)
                    getAdData(orderType);
                else if (type == FromClassify)
                    getClassifyData(orderType);
                else
                    getData(goodsBean.searchkey.toString(), false, orderType);
            }
        }
    }

    /**
     * 获取商品列表
     *
     * @param searchKey 搜索关键字
     * @param refresh   是否刷新，刷新时从第一页开始
     * @param sortId    排序方式 0 商品名称升序 1商品名称降序 2购买数量降序 3商品价格升序 4商品价格降序
     */
    public void getData(String searchKey, boolean refresh, int sortId) {
        // Marks the fragment as a search list by setting type to 0, so later refresh, load-more
        // and sort changes also call getData. With refresh true it stores the key and order and
        // restarts at page 1. With refresh false only pageindex changes, so the key and order of
        // the last refresh are reused.
        this.orderType = sortId;
        type = 0;
        isGetData = true;
        if (goodsBean == null)
            goodsBean = new BeanGetOnlineGoodsList();
        if (refresh) {
            goodsBean.goodstype = 1;
            goodsBean.searchkey = searchKey;
            pagerindex = 1;
            goodsBean.ordertype = sortId;
        }
        goodsBean.pageindex = pagerindex;
        goodsBean.pagesize = pagerSize;

        App.getInstance().requestOnlineShopJsonData(goodsBean, new goodsListListener(), new errorListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb3:
                // Acts only when rb3 is checked after the click. isUp flips; if it is now true,
                // order 4 is requested and the down arrow shown, otherwise order 3 with the up
                // arrow. Unlike the group listener, this has no isGetData check.
                if (priceRB.isChecked() && goodsBean != null) {
                    isUp = !isUp;
                    pagerindex = 1;
                    if (isUp) {
                        if (type == FromAd)
                            getAdData(4);
                        else if (type == FromClassify)
                            getClassifyData(4);
                        else
                            getData(goodsBean.searchkey.toString(), true, 4);
                        priceRB.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_price_down), null);
                    } else {
                        if (type == FromAd)
                            getAdData(3);
                        else if (type == FromClassify)
                            getClassifyData(3);
                        else
                            getData(goodsBean.searchkey.toString(), true, 3);
                        priceRB.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_price_up), null);
                    }
                }
                break;
            case R.id.arrangeStyle:
                setListStyle();
                break;
        }
    }

    /**
     * 设置列表显示方式
     */
    private void setListStyle() {
        // Ignored during a request. A checked box means list mode, so a click switches to grid
        // (itemType 1), and an unchecked box switches to list (itemType 2). One decoration is
        // removed and the other added so only one spacing applies, and the adapter is told the new
        // itemType.
        if (isGetData)
            return;
        if (arrangeCheck.isChecked()) {
            itemType = 1;
            arrangeCheck.setChecked(false);
            if (gm == null)
                gm = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gm);
            recyclerView.removeItemDecoration(itemVDecoration);
            recyclerView.addItemDecoration(itemHDecoration);
        } else {
            itemType = 2;
            arrangeCheck.setChecked(true);
            if (lm == null) {
                lm = new LinearLayoutManager(getActivity());
                lm.setOrientation(LinearLayoutManager.VERTICAL);
            }
            recyclerView.setLayoutManager(lm);
            recyclerView.removeItemDecoration(itemHDecoration);
            recyclerView.addItemDecoration(itemVDecoration);
        }
        adapter.notifyItemStyle(itemType);
    }

    RecyclerView.ItemDecoration itemHDecoration;
    RecyclerView.ItemDecoration itemVDecoration;

    private class goodsListListener implements Response.Listener<BaseBeanRsp<GetOnlineGoodsList>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineGoodsList> response) {
            isGetData = false;
            // A verified, non-empty page hides noData and goes to the adapter with pagerindex and
            // itemType. For example, with pagerSize 20, a reply of 13 items sets isNoData true so
            // load-more stops, while 20 items leaves it false.
            if (response != null && response.verification && response.data != null && response.data.size() > 0) {
                noData.setVisibility(View.GONE);
                adapter.notifyData(response.data, pagerindex, itemType);
                isNoData = response.data.size() < pagerSize;
                if (pagerindex == 1)
                    recyclerView.I();
                else
                    recyclerView.F();
            } else {
                // For an empty or unverified reply on page 1, any data list present still goes to
                // the adapter. On later pages, pagerindex and isNoData stay unchanged. noData is
                // then shown only if the adapter holds no items.
                if (pagerindex == 1) {
                    if (response != null && response.data != null)
                        adapter.notifyData(response.data, pagerindex, itemType);
                    recyclerView.I();
                } else
                    recyclerView.F();
                noData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors clear the busy flag and end the indicator; a failed later page steps the page
            // index back. The list is left as it is.
            isGetData = false;
            if (pagerindex == 1)
                recyclerView.I();
            else {
                pagerindex--;
                recyclerView.F();
            }
        }
    }

}
