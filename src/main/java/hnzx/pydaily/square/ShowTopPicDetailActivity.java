/*
 * Detail screen for one topic, whose id comes from the starting intent. Each getData call sends
 * two requests: one for the topic detail, which fills the header views and stores
 * interactTopicDetail, and one for a 20-item page of the topic's posts, which goes to the adapter
 * with pageIndex. Pull-to-refresh, load-more and SquareShowActivity.REFRESHDATE broadcasts
 * received through TopicReceiver all adjust pageIndex and call getData again. The receiver is
 * registered in onCreate and unregistered in onDestroy. The add button opens ShowPublishActivity
 * with the stored topic detail.
 */
package hnzx.pydaily.square;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InteractAdapter;
import hnzx.pydaily.requestbean.GetInteractListReq;
import hnzx.pydaily.requestbean.GetInteractTopicDetailReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractListRsp;
import hnzx.pydaily.responbean.GetInteractTopicDetailRsp;
import hnzx.pydaily.tools.GlideTools;

public class ShowTopPicDetailActivity extends AutoLayoutActivity implements View.OnClickListener{
    private XRecyclerView recyclerview;
    private InteractAdapter mAdapter;
    private ImageView detailimg;
    private TextView detailtitle;
    private TextView detailusername;
    private TextView detailaddtime;
    private TextView detaildiscusscount;
    private TextView details;
    int pageIndex = 1;
    /**
     * Topic id from the intent extra; -1 when the extra is missing, and then sent as is in both
     * requests.
     */
    int id;
    /**
     * Stays null until a verified, non-empty detail reply arrives; the add button passes whatever
     * it holds at click time, null included.
     */
    GetInteractTopicDetailRsp interactTopicDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_top_pic_detail);
        id = getIntent().getIntExtra(BaseConstant.SHOW_ID,-1);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        TextView other = (TextView) findViewById(R.id.other);
        topTitle.setText("我秀");
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.woxiu_add);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Header views filled from the first detail record by topicDetailDate.
        View view= LayoutInflater.from(this).inflate(R.layout.layout_show_toppic_derail_header,null);
        details= (TextView) view.findViewById(R.id.details);//详情
        detaildiscusscount = (TextView) view.findViewById(R.id.detaildiscusscount);
        detailaddtime = (TextView) view.findViewById(R.id.detailaddtime);
        detailusername = (TextView) view.findViewById(R.id.detailusername);
        detailtitle = (TextView) view.findViewById(R.id.detailtitle);
        detailimg= (ImageView) view.findViewById(R.id.detailimg);
        mAdapter = new InteractAdapter();
        e mRecyclerViewHeadersAdapter = new e(mAdapter);
        mRecyclerViewHeadersAdapter.a(view);
        recyclerview.setAdapter(mRecyclerViewHeadersAdapter);
        // The first load runs here directly; the registration below only covers later reloads.
        getData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SquareShowActivity.REFRESHDATE);
        registerReceiver(receiver,intentFilter);
    }

    /**
     * The detail is requested again on every call, load-more included, so the header is set again
     * with each page; only the post request has an error listener.
     */
    final void getData(){
        GetInteractTopicDetailReq getInteractTopicDetailReq = new GetInteractTopicDetailReq();
        getInteractTopicDetailReq.id = id;
        App.getInstance().requestJsonData(getInteractTopicDetailReq,new topicDetailDate(),null);
        GetInteractListReq getInteractListReq = new GetInteractListReq();
        getInteractListReq.pageSize = 20;
        getInteractListReq.pageIndex = pageIndex;
        getInteractListReq.picheight = 200;
        getInteractListReq.picwidth = 200;
        getInteractListReq.sourcetype = 1;
        getInteractListReq.topicid = id;
        App.getInstance().requestJsonData(getInteractListReq,new interactData(),new interactError());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.other:
                //添加
                Intent intent = new Intent(this, ShowPublishActivity.class);
                intent.putExtra("interactTopicDetail", interactTopicDetail);
                // The same action string this activity registers for in onCreate.
                intent.putExtra("action", SquareShowActivity.REFRESHDATE);
                startActivity(intent);
                break;
        }
    }
    /**
     * Only the first record of a verified, non-empty reply is used; any other reply leaves the
     * header and interactTopicDetail as they were.
     */
    private class topicDetailDate implements Response.Listener<BaseBeanRsp<GetInteractTopicDetailRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopicDetailRsp> interactTopicDetailRspBaseBeanRsp) {
            if(interactTopicDetailRspBaseBeanRsp.verification&&interactTopicDetailRspBaseBeanRsp.data.size()>0){
                interactTopicDetail = interactTopicDetailRspBaseBeanRsp.data.get(0);
                GlideTools.GlideNofit(interactTopicDetailRspBaseBeanRsp.data.get(0).images,
                        detailimg,R.drawable.channel_pic_moren);
                detailtitle.setText(interactTopicDetailRspBaseBeanRsp.data.get(0).title);
                detailusername.setText("创建者："+interactTopicDetailRspBaseBeanRsp.data.get(0).username);
                detailaddtime.setText("创建时间："+interactTopicDetailRspBaseBeanRsp.data.get(0).addtime);
                detaildiscusscount.setText("讨论："+interactTopicDetailRspBaseBeanRsp.data.get(0).discusscount);
                details.setText(interactTopicDetailRspBaseBeanRsp.data.get(0).details);
            }
        }

    }


    /**
     * Reads pageIndex when the reply arrives; an unverified reply leaves the adapter unchanged.
     */
    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> getInteractListRspBaseBeanRsp) {
            if(pageIndex==1){
                recyclerview.I();
            }else{
                recyclerview.F();
            }
            if(getInteractListRspBaseBeanRsp.verification){
                mAdapter.notifyData(getInteractListRspBaseBeanRsp.data,pageIndex);
            }
        }
    }
    /** A failed page ends its indicator and steps the page back, so that it is asked for again. */
    private class interactError implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            if(pageIndex==1){
                recyclerview.I();
            }else{
                recyclerview.F();
                // For example, a load-more that moved pageIndex from 2 to 3 and failed returns it
                // to 2; page 1 is never decremented.
                pageIndex--;
            }
        }
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2{

        @Override
        public void onRefresh() {
            pageIndex =1;
            // Refresh reloads both the detail and page 1; unlike load-more, it makes no count
            // check.
            getData();
        }

        @Override
        public void onLoadMore() {
            // Same full-page test as the search screen: 40 items ask for page 3, and 37 items send
            // no request.
            if((mAdapter.getItemCount() % 20 == 0)) {
                pageIndex++;
                getData();
            }else{
                recyclerview.H();
            }
        }
    }
    /**
     * Created by the field initializer before onCreate runs, so it exists when onCreate registers
     * it; onDestroy unregisters this same instance.
     */
    BroadcastReceiver receiver = new TopicReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration runs from onCreate until here, so broadcasts arriving while the activity is
        // stopped still reach it.
        unregisterReceiver(receiver);
    }

}
