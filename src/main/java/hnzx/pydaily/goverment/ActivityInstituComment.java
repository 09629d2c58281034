/*
 * Shows header fields passed in by the launching screen above a paged, pull-to-refresh comment
 * list for one item. getCommentList records the page and sends either a media or an institution
 * comment request depending on ismedia; instituListener hands verified results to CommentAdapter
 * together with that page number. RefreshReceiver, registered only between onStart and onStop,
 * reloads page 1 on broadcast "3" and passes any "3" extra to goldHandler, which shows a
 * GoldDialog tracked in shownGoldDialog until onDestroy.
 */
package hnzx.pydaily.goverment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.CommentAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogInstitu;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.requestbean.GetInstitutionsComment1Req;
import hnzx.pydaily.requestbean.GetMediaCommentReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussList1Rsp;
import hnzx.pydaily.view.RecycleViewDivider;

public class ActivityInstituComment extends SlidingActivity {

    TextView newTitle, state, timer, num, topTitle;
    LinearLayout write;
    String titles, states, timers;
    int infoid, infotype;
    /**
     * Passed unchanged to the adapter with every result.
     */
    int isInstituComment = 1;
    XRecyclerView instituList;
    CommentAdapter adapterNew;
    /**
     * instituListener reads this when a response arrives, so it reflects the most recently sent
     * request.
     */
    int pageIndex = 1;
    int ismedia;
    /**
     * Raised by RefreshReceiver once for each broadcast received.
     */
    int commentNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each missing extra falls back to 1; a missing string extra stays null.
        ismedia = getIntent().getIntExtra("ismedia", 1);
        infoid = getIntent().getIntExtra("infoid", 1);
        infotype = getIntent().getIntExtra("infotype", 1);
        titles = getIntent().getStringExtra("titles");
        states = getIntent().getStringExtra("states");
        timers = getIntent().getStringExtra("timers");

        setContentView(R.layout.activity_institu_comment);

        newTitle = (TextView) findViewById(R.id.newTitle);
        state = (TextView) findViewById(R.id.state);
        timer = (TextView) findViewById(R.id.timer);
        num = (TextView) findViewById(R.id.num);
        topTitle = (TextView) findViewById(R.id.topTitle);
        instituList = (XRecyclerView) findViewById(R.id.instituList);
        write = (LinearLayout) findViewById(R.id.write);

        initData();
    }

    void initData() {
        newTitle.setText(titles);
        state.setText(states);
        // Without a "timers" extra the layout's own text stays.
        if (timers != null) {
            timer.setText(timers);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        instituList.setLayoutManager(layoutManager);
        instituList.setRefreshProgressStyle(21);
        instituList.setLoadingMoreProgressStyle(25);
        instituList.setArrowImageView(R.drawable.iconfont_downgrey);

        instituList.addItemDecoration(new RecycleViewDivider(
                this, 0, 1, getResources().getColor(R.color.line)));

        adapterNew = new CommentAdapter(this);

        instituList.setAdapter(adapterNew);

        instituList.setLoadingListener(new XRecyclerViewLoadingListener());

        // Opening the screen always starts from page 1.
        getCommentList(1);
    }


    final void getCommentList(int pageIndex) {
        // Stored before sending so the listener passes the page this request asked for.
        this.pageIndex = pageIndex;
        GetInstitutionsComment1Req request = new GetInstitutionsComment1Req();

        request.infoid = infoid;
        request.infotype = infotype;
        request.pageIndex = this.pageIndex;
        // Both request types use page size 20, which onLoadMore relies on to decide whether more
        // pages exist.
        request.pageSize = 20;

        GetMediaCommentReq media = new GetMediaCommentReq();
        media.infoid = infoid;
        media.infotype = infotype;
        media.pageIndex = this.pageIndex;
        media.pageSize = 20;
        // ismedia 8, as ActivityInfodetail sends, selects GetMediaCommentReq; any other value
        // sends GetInstitutionsComment1Req. Both share the same listeners.
        if (ismedia == 8) {
            System.out.println("自媒体");
            App.getInstance().requestJsonData(media,new instituListener(),new errorListener());
        }else {
            App.getInstance().requestJsonData(request, new instituListener(), new errorListener());

        }

    }

    public void topBack(View v) {
        finish();
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getCommentList(pageIndex);
        }

        @Override
        public void onLoadMore() {
            // A full multiple of 20 items implies another page may exist: 40 items requests page
            // 3, while 35 calls H instead. A count of 0 also passes the test.
            if (adapterNew.getItemCount() % 20 == 0) {
                pageIndex++;
                getCommentList(pageIndex);
            } else {
                instituList.H();
            }
        }
    }


    public void write(View v) {
        // Opens the comment dialog with this screen's infotype and ismedia and the tag "3".
        new DialogInstitu(this, infoid, infotype, null, "3", ismedia).show();
    }

    //接收其他界面发来的广播
    BroadcastReceiver receiver = new RefreshReceiver(this);

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on start and unregistered on stop, so broadcasts reach this screen only while
        // it is visible.
        IntentFilter filter = new IntentFilter();
        filter.addAction("3");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops pending dismiss tasks and closes a visible dialog before the window goes away.
        goldHandler.removeCallbacksAndMessages(null);
        if (shownGoldDialog != null && shownGoldDialog.isShowing()) {
            shownGoldDialog.dismiss();
        }
        super.onDestroy();
    }

    GoldDialog shownGoldDialog;

    Handler goldHandler = new CommentGoldHandler(this);


    class errorListener implements Response.ErrorListener {

        /**
         * A failed request leaves the current list unchanged.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }
    }

    class instituListener implements Response.Listener<BaseBeanRsp<GetDiscussList1Rsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetDiscussList1Rsp> rsp) {
            // Only responses with verification set reach the adapter, along with the page they
            // answer.
            if (rsp.verification) {
                adapterNew.notifyData(rsp.data, pageIndex, isInstituComment);
            }


        }
    }

    /**
     * Maps status text to an opaque ARGB colour: "已提交" gives 0xff8bc322, "未受理" gives 0xffac2b2f,
     * and any other text gives 0xff00a0e6.
     */
    int color(String str) {
        if (str.equals("已提交")) {
            return 0xff8bc322;
        } else if (str.equals("未受理")) {
            return 0xffac2b2f;
        } else {
            return 0xff00a0e6;
        }
    }

}
