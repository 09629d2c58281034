/*
 * Lists the goods of one square category, passed as a serialized GetSquareCategoryRsp in the
 * intent, in a pull-to-refresh XRecyclerView loading 20 items per page. Every load first requests
 * the shop class list and, from that response, the goods page, so both lists reach the adapter
 * together. pageIndex is shared by the loading listener and the response and error listeners:
 * refresh sets it to 1, load-more raises it, and a failed later page lowers it again.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.RecommendAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetGoodsListReq;
import hnzx.pydaily.requestbean.GetShopclassListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;
import hnzx.pydaily.responbean.GetSquareCategoryRsp;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.AdreadAddUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendCategoryActivity extends SlidingActivity{

    XRecyclerView recyclerview;
    GetSquareCategoryRsp squarecategory;
    RecommendAdapter recommendAdapter;
    TextView topTitle;

    TextView back;
    int pageSize=20;
    int pageIndex=1;
    ArrayList<GetGoodsListRsp> goodsListRsps = new ArrayList<>();
    List<GetShopclassListRsp> shopclassListRsps = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_column);

        // The ad-read credit is requested only when the extra is set and the user is logged in.
        if(getIntent().getBooleanExtra("isAdReadAdd",false)&& App.getInstance().isLogin()){
            new AdreadAddUtils(RecommendCategoryActivity.this).setAddreadAdd();
        }

        // May be null; then the title is empty and the goods request sends "" as the category.
        squarecategory = (GetSquareCategoryRsp) getIntent().getSerializableExtra(BaseConstant.SQUARECATEGORY_ID);
        back= (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        topTitle= (TextView) findViewById(R.id.topTitle);
        topTitle.setText(squarecategory!=null?squarecategory.name:"");
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(RecommendCategoryActivity.this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        recommendAdapter = new RecommendAdapter();
        recyclerview.setAdapter(recommendAdapter);
        getData();
        ActivityManger.addActivity(this);
    }
    /**
     * The goods page is requested only from the class list's success listener; if the class
     * request fails, errorListener ends the loading state and no goods request is sent.
     */
    void getData(){
        GetShopclassListReq s = new GetShopclassListReq();
        s.headid=-1;
        App.getInstance().requestJsonData(s, new shopclassListListener(), new errorListener());
    }
    void getGoodsListData(){
        GetGoodsListReq s = new GetGoodsListReq();
        s.coulmntype=squarecategory!=null?squarecategory.categoryid:"";
        s.pageSize=pageSize;
        s.pageIndex=pageIndex;
        // Fixed coordinates go with every goods request.
        s.lat=34.7568711;
        s.lng=113.663221;
        App.getInstance().requestJsonData(s, new goodsListListener(), new errorListener());
    }
    class backListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            RecommendCategoryActivity.this.finish();
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2{
        @Override
        public void onRefresh() {
            pageIndex=1;
            getData();
            recyclerview.setIsnomore(false);
        }
        @Override
        public void onLoadMore() {
            // A full last page means more may exist. Example: 40 items gives 40 % 20 == 0, so page
            // 3 is requested; 35 items calls H on the list instead.
            if(recommendAdapter.getItemCount()%20==0){
                pageIndex++;
                getData();
            }else{
                recyclerview.H();
            }

        }
    }

    class goodsListListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> s) {
            // Page 1 replaces the list and later pages append to it; an unverified response keeps
            // the old list but still ends the loading state below.
            if(s.verification){
                if(pageIndex==1){
                    goodsListRsps=s.data;
                }else {
                    goodsListRsps.addAll(s.data);
                }
                recommendAdapter.notifyData(goodsListRsps,shopclassListRsps);
            }
            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
            }
        }
    }
    class errorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                recyclerview.I();
            }
            // Example: page 3 fails, pageIndex drops back to 2, and the next load-more asks for
            // page 3 again.
            if (pageIndex != 1) {
                recyclerview.F();
                pageIndex--;
            }
        }
    }

    class shopclassListListener implements Response.Listener<BaseBeanRsp<GetShopclassListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetShopclassListRsp> s) {
            if(s.verification){
                // An empty or unverified response keeps the class list from the previous load.
                if(s.data!=null&&s.data.size()>0){
                    shopclassListRsps=s.data;
                }
            }
            // the goods are listed without their class names when none came
            getGoodsListData();
        }
    }
}
