/*
 * Gold-coin mall screen. On create it resends the stored login request, third-party or normal, so
 * loginListener can copy the fresh coin count into the cached user. It also requests banner ads
 * for the RollPagerView and builds a list whose footer holds that banner plus a two-tab ViewPager
 * of CoinListFragment and CoinHomeListFragment. The page field, set when a tab is selected,
 * decides which fragment XRecyclerViewLoadingListener asks for data on refresh and load-more, and
 * pageIndex holds the 1-based page number. onResume marks the adapter as signed when the cached
 * sign-in record is the current user's and is not older than today.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.flyco.tablayout.SlidingTabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.CoinAdapter;
import hnzx.pydaily.adapter.CoinRollPicAdapter;
import hnzx.pydaily.adapter.SquareViewPagerAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.BeanSetMemberOtherlogin;
import hnzx.pydaily.requestbean.GetAdListReq;
import hnzx.pydaily.requestbean.SetMemberLoginReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.FragmentArrayBean;
import hnzx.pydaily.responbean.GetAdListRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SetMemberSiginStateBean;
import hnzx.pydaily.tools.CDUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinActivity extends SlidingActivity implements View.OnClickListener{
    private TextView back,topTitle,other;
    private XRecyclerView recyclerview;
    private CoinAdapter mAdapter;
    private com.a.a.a.e smartRecyclerAdapter;
    /**
     * A 1-based page number, reset to 1 on refresh and on load-more derived from the item count of
     * the selected fragment's adapter.
     */
    int pageIndex = 1;
    RollPagerView rollviewpager;
    private CoinRollPicAdapter mrollAdapter;
    ViewPager viewPager;
    int currIndex;   //当前页卡编号
    /**
     * Viewpager选中的page
     * **/
    int page=0;
    /**
     * 下方个人兑换
     * **/
    CoinListFragment coinfragment;
    /**
     * 下方商城购物
     * **/
    CoinHomeListFragment coinhomefragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        //判断第三方登录
        if (Boolean.TRUE.equals(CDUtil.readObjectJust("isOther"))) {
            //当前是第三方登录方式
            BeanSetMemberOtherlogin otherlogininfo = (BeanSetMemberOtherlogin) CDUtil.readObjectJust("otherlogin");
            // With no stored request nothing is sent, and the coin count stays at whatever the
            // cached user already holds.
            if (otherlogininfo != null) {
                App.getInstance().requestJsonData(otherlogininfo, new loginListener(), null);
            }
        } else {
            //当前是登录方式
            SetMemberLoginReq logininfo = (SetMemberLoginReq) CDUtil.readObjectJust("loginReq");
            if (logininfo != null) {
                App.getInstance().requestJsonData(logininfo, new loginListener(), null);
            }
        }
        back = ((TextView) findViewById(R.id.back));
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("金币商城");
        other = (TextView) findViewById(R.id.other);
        other.setVisibility(View.VISIBLE);
        other.setText("赚金币");
        other.setOnClickListener(this);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new CoinAdapter();
        smartRecyclerAdapter = new com.a.a.a.e(mAdapter);
        // initFooterView hands recyclerview to both fragments, so it must run after recyclerview
        // is assigned above.
        smartRecyclerAdapter.b(initFooterView());
        recyclerview.setAdapter(smartRecyclerAdapter);
        getPictureData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored under the GetData.SetMemberSignin key; only its first element is read, and the
        // userid match ensures the record belongs to the user now logged in.
        List signdata = CDUtil.readObject(GetData.SetMemberSignin);
        if(signdata!=null&&signdata.size()>0&&App.getInstance().isLogin()
                && ((SetMemberSiginStateBean) signdata.get(0)).userid == App.getInstance().getLoginUser().userid){
            // Integer division by milliseconds per day turns both times into whole day counts
            // since the epoch (UTC). For example, loginTime = 5*86400000 + 3600000 gives day 5;
            // any current time within day 5 gives 5 <= 5, so the state is set. On day 6 nothing is
            // called, and the adapter keeps its earlier state, since this code only ever sets
            // true.
            if (System.currentTimeMillis()/(1000l*60*60*24)<=((SetMemberSiginStateBean) signdata.get(0)).loginTime/(1000l*60*60*24)) {
                mAdapter.upDateSignState(true);
            }
        }
    }

    /**
     * 获取图片
     * */
    void getPictureData(){
        GetAdListReq datareq = new GetAdListReq();
        datareq.adtype = "jbsclbt";
        // 0 is sent as the userid when nobody is logged in.
        datareq.userid = App.getInstance().isLogin()? App.getInstance().getLoginUser().userid:0;
        App.getInstance().requestAdJsonData(datareq,new adListListener(),null);
    }

    /**
     * Viewpager监听左右滑动
     * **/
    View initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_coin_footer, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        rollviewpager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        mrollAdapter = new CoinRollPicAdapter();
        rollviewpager.setHintView(null);
        rollviewpager.setAdapter(mrollAdapter);
        // Both fragments get the outer recyclerview so their data loads can work with the same
        // list that drives refresh and load-more.
        coinfragment = CoinListFragment.newInstance(recyclerview);
        coinhomefragment = CoinHomeListFragment.newInstance(recyclerview);
        // Page 0 is the personal exchange, page 1 the family coin goods (the pages that onRefresh
        // and onLoadMore tell apart).
        List<FragmentArrayBean> datalist = new ArrayList<>();
        FragmentArrayBean bean = new FragmentArrayBean();
        bean.fragment = coinfragment;
        bean.str = "个人金币兑换";
        datalist.add(bean);
        FragmentArrayBean homeBean = new FragmentArrayBean();
        homeBean.fragment = coinhomefragment;
        homeBean.str = "家庭金币兑换";
        datalist.add(homeBean);
        SquareViewPagerAdapter adapter = new SquareViewPagerAdapter(this.getSupportFragmentManager(), datalist);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //page  用于获取当前选中的 0   1  2
                page = position;
                // The ViewPager's height is set to the measured height of the child at the
                // selected index, so the footer inside the list takes that page's height. page is
                // updated first so later refresh and load-more calls go to the newly selected
                // fragment.
                int CurrentItem = viewPager.getChildAt(position).getMeasuredHeight();
                Log.d("CH",CurrentItem+"=dasd");
                LinearLayout.LayoutParams ps=(LinearLayout.LayoutParams) viewPager.getLayoutParams();
                ps.height=CurrentItem;
                viewPager.setLayoutParams(ps);
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.other:
                startActivity(new Intent(this,GainGoldActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 监听,用于刷新头部用户金币数,主要用于刷新
     * **/
    class loginListener implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> response) {
            // Nothing changes unless the response passed verification, has data and its first
            // entry has state 1.
            if(response.verification&&response.data!=null&&response.data.size()>0){
                if(response.data.get(0).state==1) {
                    SetMemberLoginRsp loginbean = response.data.get(0);
                    if(loginbean!=null){
                        SetMemberLoginRsp user = App.getInstance().getLoginUser();
                        // Only priceNum is copied onto the cached user object, which updateUser
                        // then stores; other fields of the cached login stay as they were.
                        user.priceNum = loginbean.priceNum;
                        App.getInstance().updateUser(user);
                        mrollAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1 of whichever tab is selected; a page value
            // outside 0 and 1 triggers no request.
            pageIndex = 1;
            if(page==0){
                coinfragment.getData(pageIndex);
            }else if(page==1){
                coinhomefragment.getData(pageIndex);
            }
        }

        @Override
        public void onLoadMore() {
            if(page==0){
                // Pages hold 20 items, so a count that is a multiple of 20 means the last page was
                // full and another may follow. With 40 items, pageIndex becomes 40/20+1 = 3. With
                // 45, the remainder of 5 shows a short last page, so no request is made. With 0
                // items, the next page is 1.
                if(coinfragment.adapter.getCount()%20==0) {
                    pageIndex = coinfragment.adapter.getCount() / 20 + 1;
                    coinfragment.getData(pageIndex);
                }else {
                    recyclerview.H();
                }
            }else if(page==1){
                // The same paging rule as for page 0, applied to the family-exchange fragment's
                // adapter.
                if(coinhomefragment.adapter.getCount()%20==0) {
                    pageIndex = coinhomefragment.adapter.getCount() / 20 + 1;
                    coinhomefragment.getData(pageIndex);
                }else {
                    recyclerview.H();
                }
            }
        }
    }


    private class adListListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> response) {
            // The banner is hidden whenever the ad response fails verification or carries no
            // entries, and shown only when it has data.
            if (response.verification && response.data != null && response.data.size()>0) {
                rollviewpager.setVisibility(View.VISIBLE);
                mrollAdapter.notifyData(response.data);
            }else {
                rollviewpager.setVisibility(View.GONE);
            }
        }
    }
    
    
}
