/*
 * Shows one news column as a pull-to-refresh list with a header that holds a search box, a
 * top-news list and a picture banner. The column bean arrives in the fragment arguments; its
 * mobilecolumnid selects the request parameters and names the disk cache key. On view creation the
 * ad request starts, and sqliteAsync either shows the cached first page or calls getData. getData
 * requests the current page, the banner and, for column 8, top items. The shared pageIndex drives
 * paging: load-more raises it, refresh and retry reset it to 1, and errorListener lowers it after
 * a failed later page.
 */
package hnzx.pydaily.news;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.BannerAdapter;
import hnzx.pydaily.adapter.NewsListAdapter;
import hnzx.pydaily.adapter.NewsListTopAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.mine.SearchActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetNewsListReq;
import hnzx.pydaily.requestbean.GetNewsPictureReq;
import hnzx.pydaily.requestbean.GetNewsadListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNewsListRsp;
import hnzx.pydaily.responbean.GetNewsPictureRsp;
import hnzx.pydaily.responbean.GetNewsadListRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.CDUtil;
import hnzx.pydaily.view.NoScrollListView;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.List;

public class NewsListFragment extends BaseFragment implements View.OnClickListener{
    MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    private NewsListTopAdapter listTopAdapter;
    private NewsListAdapter mAdapter;
    private BannerAdapter mBannerAdapter;
    private RollPagerView mRollviewpager;
    private FrameLayout searchLayout;
    private NoScrollListView newsTop;
    GetNextcolumnListRsp rsp;
    private String NEWSLIST_DATA;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          // Throws if the arguments or the BEAN entry are missing, so the fragment must be created
          // with the column bean set.
          rsp= (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
          // There is one cache key per column; for example, column 5 reads and writes
          // GetData.GetNewsList followed by "5".
          NEWSLIST_DATA = GetData.GetNewsList + rsp.mobilecolumnid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        recyclerview= (XRecyclerView) view.findViewById(R.id.recyclerview);
        mMultiStateView= (MultiStateView) view.findViewById(R.id.mMultiStateView);
        ((View)mMultiStateView.getView(1)).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry starts again from page 1, so the request asks for the first page rather
                // than the next one.
                mMultiStateView.setViewState(3);
                pageIndex=1;
                getData();
            }
        });
        return view;
    }
    @TargetApi(23)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView.setViewState(3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        View headerView=LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_header, (ViewGroup) view, false);
        searchLayout= (FrameLayout) headerView.findViewById(R.id.searchLayout);
        searchLayout.setOnClickListener(this);
        // The search box and the top-news list appear only for column 8; other columns show just
        // the banner part of the header.
        searchLayout.setVisibility(rsp.mobilecolumnid==8?View.VISIBLE:View.GONE);
        if(rsp.mobilecolumnid==8){
            recyclerview.scrollBy(0,88);
        }
        newsTop= (NoScrollListView) headerView.findViewById(R.id.newsTop);
        newsTop.setVisibility(rsp.mobilecolumnid==8?View.VISIBLE:View.GONE);
        listTopAdapter=new NewsListTopAdapter();
        newsTop.setAdapter(listTopAdapter);
        mRollviewpager= (RollPagerView) headerView.findViewById(R.id.roll_view_pager);
        mBannerAdapter=new BannerAdapter();
        mRollviewpager.setHintView(null);
        mRollviewpager.setAdapter(mBannerAdapter);
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, activity.getResources().getColor(R.color.line)));
        mAdapter=new NewsListAdapter();
        e mWrapperAdapter=new e(mAdapter);
        mWrapperAdapter.a(headerView);
        recyclerview.setAdapter(mWrapperAdapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Ads are requested once here, independent of paging. getData is not called directly;
        // sqliteAsync decides when it runs.
        getAdList();

        new sqliteAsync().execute();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.searchLayout:
                Intent intent=new Intent(activity,SearchActivity.class);
                IntentUtils.getInstance().startActivity(getActivity(),intent);
                break;
        }
    }
    int pageIndex=1;
    /**
     * 获取新闻列表数据
     */
    void getData(){

        GetNewsListReq req=new GetNewsListReq();
        req.gallery=2;
        // A pageSize of 20 must match the threshold dataListener uses to set isNoData.
        req.pageSize=20;
        req.pageIndex=pageIndex;
        // Column 8 is requested by place instead of by column type.
        if(rsp.mobilecolumnid==8){
            req.place="103";
        }else {
            req.coulmntype=rsp.mobilecolumnid;
        }

        App.getInstance().requestJsonData(req,new dataListener(),new errorListener());
        GetNewsPictureReq req2=new GetNewsPictureReq();
        if(rsp.mobilecolumnid==8){
            req2.place=102;
        }else {
            req2.place=104;
            req2.coulmntype = rsp.mobilecolumnid;
        }
        req2.gallery=2;
        // The banner request, and the top request for column 8, go out on every getData call,
        // including each load-more page. Neither has an error listener of its own.
        App.getInstance().requestJsonData(req2,new newsPictureListener(),null);
        if(rsp.mobilecolumnid==8){
            GetNewsPictureReq req3=new GetNewsPictureReq();
            req3.place=101;
            req3.gallery=2;
            // Column 8 also fetches three top items for the header list.
            req3.topnum=3;
            App.getInstance().requestJsonData(req3,new newsTopListener(),null);
        }
    }
    /**
     * 获取广告数据
     */
    void getAdList(){
        GetNewsadListReq req=new GetNewsadListReq();
        req.adcolumnid=rsp.mobilecolumnid;
        // Logged-out users are sent with userid 0.
        req.userid= App.getInstance().isLogin()? App.getInstance().getLoginUser().userid:0;
        App.getInstance().requestAdJsonData(req,new newsAdListener(),null);
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2{

        @Override
        public void onRefresh() {
            // Refresh always restarts at page 1 and clears the list's no-more flag.
            pageIndex=1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Once a short page has arrived, isNoData stops further requests; otherwise the next
            // page is fetched.
            if(isNoData){
                recyclerview.H();
            }else{
                pageIndex++;
                getData();
            }
        }
    }
    /**
     * True when the last page returned fewer than 20 items. For example, 20 items leaves it false,
     * while 13 items sets it true.
     */
    private boolean isNoData;
    class dataListener implements Response.Listener<BaseBeanRsp<GetNewsListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsListRsp> response) {
            if(response.verification){
                // Only page 1 is cached, so sqliteAsync can later show the first page before the
                // network replies.
                if(pageIndex==1) {
                    new saveDataAsync(response.data).execute();
                }
                if(mMultiStateView==null){
                    Toast.makeText(activity, "null===========>", Toast.LENGTH_SHORT).show();
                }else{
                    // State 2 is used only when page 1 itself comes back empty; an empty later
                    // page keeps the list shown in state 0.
                    mMultiStateView.setViewState(response.data.size()==0 && pageIndex==1 ?2:0);
                }
                mAdapter.notifyData(response.data,pageIndex);
                isNoData=response.data.size()<20;
                if(pageIndex==1){
                    recyclerview.I();
                }
                if(pageIndex!=1){
                    recyclerview.F();
                }
            }else{
                // A rejected response is handled like a network error, with null passed as the
                // error.
                new errorListener().onErrorResponse(null);
            }

        }
    }
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.d("CH","NewsListFragment==>Error");
            // Items already in the adapter, whether cached or from earlier pages, stay visible.
            // State 1 and its retry button appear only when the adapter is empty.
            mMultiStateView.setViewState(mAdapter.getItemCount()==0?1:0);
            if(pageIndex==1){
                recyclerview.I();
            }
            if(pageIndex!=1){
                recyclerview.F();
                // Undoes the increment from onLoadMore. For example, if page 3 fails, pageIndex
                // returns to 2 and the next load-more asks for page 3 again.
                pageIndex--;
            }
        }
    }
    class newsPictureListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsPictureRsp> response) {
            if(response.verification){
                // An empty banner list hides the banner instead of showing an empty pager.
                if(response.data.size()==0){
                    mRollviewpager.setVisibility(View.GONE);
                }else{
                    mRollviewpager.setVisibility(View.VISIBLE);
                    mBannerAdapter.notifyData(response.data);
                }
            }

        }
    }
    class newsTopListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsPictureRsp> response) {
            if(response.verification){
                listTopAdapter.notifyData(response.data);
            }

        }
    }
    class newsAdListener implements Response.Listener<BaseBeanRsp<GetNewsadListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsadListRsp> response) {
            if(response.verification){
                // Empty ad lists are ignored, so the adapter only receives a non-empty list of
                // ads.
                if(response.data.size()>0){
                    mAdapter.notifyAd(response.data);
                }

            }

        }
    }
    private class saveDataAsync extends AsyncTask<String, Integer, String> {
        List<GetNewsListRsp> list;
        saveDataAsync(List<GetNewsListRsp> list) {
            this.list=list;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and stores the first page under this column's key.
            CDUtil.saveObject(list,NEWSLIST_DATA);
            return null;
        }

    }
    private class sqliteAsync extends AsyncTask<String, Integer, String> {
        List<GetNewsListRsp> listRsps =null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // Reads back what saveDataAsync stored under this column's key.
            listRsps = (List<GetNewsListRsp>) CDUtil.readObject(NEWSLIST_DATA);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // With no cached page, the view shows state 3 and page 1 is fetched at once.
            if(listRsps==null||listRsps.size()==0){
                mMultiStateView.setViewState(3);
                pageIndex=1;
                getData();
            }else{
                // The cached page is shown immediately as page 1, and setRefreshing puts the list
                // into its refreshing state instead of getData being called here.
                mAdapter.notifyData(listRsps,1);
                mMultiStateView.setViewState(0);
                recyclerview.setRefreshing(true);
            }
        }
    }
}
