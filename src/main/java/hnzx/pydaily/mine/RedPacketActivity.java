/*
 * Shows the user's red packets in a pull-to-refresh list, loading them with two requests on start
 * and on every refresh: usestate 1 fills the main list, and usestate 4 fills a second list inside
 * a header view of the main list. Each dataListener routes its reply by the state its request was
 * built with. The listeners share isNoData and isFristInit to decide when the empty-state layout
 * appears. The back link closes the screen, and the right link opens RedPacketRuleActivity with
 * type 2.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.RedpacketListAdpter;
import hnzx.pydaily.requestbean.GetOnlineshopMyredpacketReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyredpacketRsp;
import hnzx.pydaily.tools.SyLinearLayoutManager;

/**
 * 我的红包界面
 */
public class RedPacketActivity extends AppCompatActivity implements View.OnClickListener{

    private XRecyclerView recyclerview;
    /**
     * Empty-state view from the content layout; it stays GONE until getNotDataView shows it, and
     * it is hidden again whenever a verified, non-empty reply arrives.
     */
    private View layout;
    private RedpacketListAdpter mAdapter;

    /**
     * Container for the header list; it is made VISIBLE only when a reply for a state other than 1
     * carries items.
     */
    private LinearLayout recyclerview1layout;
    private RecyclerView recyclerview1;
    private RedpacketListAdpter mAdapter1;

    /**
     * Set by the first reply that is unverified or empty, and never reset; the next such reply
     * shows the empty state. If both the state 1 and state 4 requests come back empty, the second
     * reply to arrive is the one that shows it.
     */
    boolean isNoData;
    /**
     * Lets getNotDataView fill and show the empty view once per activity instance; later calls do
     * nothing.
     */
    boolean isFristInit=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon);

        TextView topTitle= (TextView) findViewById(R.id.topTitle);
        TextView other= (TextView) findViewById(R.id.other);
        TextView back= (TextView) findViewById(R.id.back);
        LinearLayout top= (LinearLayout) findViewById(R.id.top);
        layout= findViewById(R.id.layout);
        layout.setVisibility(View.GONE);
        recyclerview= (XRecyclerView) findViewById(R.id.recyclerview);

        topTitle.setText("我的红包");
        topTitle.setTextColor(Color.parseColor("#333333"));
        other.setText("使用说明");
        other.setVisibility(View.VISIBLE);
        topTitle.setTextColor(getResources().getColor(R.color.textGray));
        other.setTextColor(getResources().getColor(R.color.textGray));
        back.setOnClickListener(this);
        other.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        // This local inflated header shadows the layout field, which still refers to the
        // empty-state view found above; the header is handed to mAdapterwrap below.
        View layout=LayoutInflater.from(this).inflate(R.layout.layout_coupon_recycle_header,null);
        recyclerview1layout= (LinearLayout) layout.findViewById(R.id.recyclerview1_layout);
        recyclerview1= (RecyclerView) layout.findViewById(R.id.recyclerview1);
        recyclerview1.setLayoutManager(new SyLinearLayoutManager(this));
        mAdapter1=new RedpacketListAdpter();
        recyclerview1.setAdapter(mAdapter1);

        mAdapter=new RedpacketListAdpter();
        e mAdapterwrap=new e(mAdapter);
        mAdapterwrap.b(layout);
        recyclerview.setAdapter(mAdapterwrap);
        recyclerview.setLoadingListener(new XRecyclerView.a_2() {
            @Override
            public void onRefresh() {
                getData(1);
                getData(4);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Both requests go out together, and their replies can arrive in either order because each
        // listener carries its own state.
        getData(1);
        getData(4);

    }


    /**
     *排列分离起来
     */
    void getData(int state){
        // Asks for a single page of up to 100 items, so all items come in one reply and onLoadMore
        // sends no further request.
        GetOnlineshopMyredpacketReq getOnlineshopMyredpacketReq=new GetOnlineshopMyredpacketReq();
        getOnlineshopMyredpacketReq.pageindex=1;
        getOnlineshopMyredpacketReq.pagesize=100;
        getOnlineshopMyredpacketReq.usestate=state;
        // Assumes a logged-in user, since the user id is read from App's login user.
        getOnlineshopMyredpacketReq.userid=App.getInstance().getLoginUser().userid;
        App.getInstance().requestOnlineShopJsonData(getOnlineshopMyredpacketReq,new dataListener(state),null);
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyredpacketRsp>>{

        /**
         * The usestate this listener's request was sent with; 1 selects the main list and any
         * other value selects the header list.
         */
        private int type;
        public dataListener(int type) {
            this.type=type;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyredpacketRsp> getOnlineshopResponse) {
            recyclerview.I();
            // Items are handled only when the reply is verified and non-empty; any other reply
            // either marks isNoData or, if it is already set, shows the empty view.
            if (getOnlineshopResponse.verification&&getOnlineshopResponse.data!=null&&getOnlineshopResponse.data.size()>0){
                layout.setVisibility(View.GONE);
                if (getOnlineshopResponse.data==null||getOnlineshopResponse.data.size()<1){
                    getNotDataView();
                }

                if (type==1){
                    mAdapter.addData(getOnlineshopResponse.data);
                    recyclerview.I();
                }else {
                    // Replies for any state other than 1 go to the header list through
                    // addDisabledData with the flag true.
                    mAdapter1.addDisabledData(getOnlineshopResponse.data,true);
                    if (getOnlineshopResponse.data.size()>0){
                        recyclerview1layout.setVisibility(View.VISIBLE);
                    }else {
                        recyclerview1layout.setVisibility(View.GONE);
                    }
                }

            }else if (!isNoData){
                isNoData=true;
            }else {
                getNotDataView();
            }
        }
    }

    /**
     * 设置无数据的样式
     */
    private void getNotDataView(){
        if (isFristInit){
            // Fills the shared empty-state view with the no-red-packet image and text before it is
            // shown.
            layout.setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.backImage)).setImageResource(R.drawable.hongbao_wu);
            ((TextView)findViewById(R.id.bgContent)).setText("暂无任何红包");
            isFristInit=false;
        }
    }

    class  XRecyclerViewLoadingListener implements XRecyclerView.a_2{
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.other:
                Intent intent=new Intent(this, RedPacketRuleActivity.class);
                intent.putExtra("type",2);//（使用说明，2）
                startActivity(intent);
                break;
        }
    }
}
