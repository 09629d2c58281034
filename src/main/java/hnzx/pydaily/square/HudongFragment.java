/*
 * Shows a live room's interaction comments in a pull-to-refresh list, and also fetches danmu for
 * the room. getData sends one request type for both. A page size of 10 fetches a normal page keyed
 * by the lastspeaktime cursor. A page size of 0 fetches danmu, which getLiveSpeakListener
 * rebroadcasts locally instead of showing. HudongReceiver is registered in onResume and
 * unregistered in onDestroy, and it triggers either a delayed full reload or a danmu fetch from
 * firstspeaktime. setLiveId must be called before the view is created, because initView requests
 * the first page with liveid at once.
 */
package hnzx.pydaily.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a.a.a.e;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.HudongAdapter;
import hnzx.pydaily.dialog.DialogLiveTalk;
import hnzx.pydaily.dialog.ZhiboChoiceDialog;
import hnzx.pydaily.requestbean.GetLiveSpeakReq;
import hnzx.pydaily.requestbean.SetLiveDelspeakReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveSpeakRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 直播间互动
 * <p/>
 * 实现步骤：
 * 发送弹幕，将服务器返回数据保存在intent里，通过发送广播，接收广播获取数据
 * <p/>
 * 如果是正常的互动
 * 实时更新互动返回结果和分页记载更多记录
 */
public class HudongFragment extends Fragment {
    //每页条数；请求的pageSize为0时为弹幕，否则为正常的互动
    int pageSize = 10;
    //判断是否为更新弹幕列表
    int pageSizeAll = 0;
    /**
     * lastspeaktime is the paging cursor. A normal request sent with a null cursor replaces the list;
     * otherwise the response is appended. firstspeaktime holds the speaktime of the first item in
     * the latest response, or "" when that response was empty.
     */
    String lastspeaktime, firstspeaktime;
    //直播ID和是否可以发言
    int liveid, iscanspeak;
    private View view;
    private LinearLayout noHudongLayout;
    private XRecyclerView recyclerview;
    //用于加在更多的下拉标
    private View footerView;
    /**
     * Wraps adapter and is what recyclerview is given; the "no more" footer view is handed to it
     * through b and c.
     */
    private e smartRecyclerAdapter;
    //是否添加了footview
    boolean isAddFooterView = true;
    /**
     * Guards registration, since onResume runs every time the fragment comes back while the
     * receiver stays registered until onDestroy.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Normal items in display order: a response with a null request cursor replaces it, a
     * load-more response is appended, and a successful delete removes one entry.
     */
    ArrayList<GetLiveSpeakRsp> list = new ArrayList<GetLiveSpeakRsp>();
    /**
     * Holds only the most recent danmu response; it is sent out by broadcast and never shown in
     * this list.
     */
    ArrayList<GetLiveSpeakRsp> danmuList = new ArrayList<GetLiveSpeakRsp>();
    private HudongAdapter adapter;


    /**
     * 此action标记是哪个Fragemnt传过来的数据
     */
    public static final String HudongAction = "HudongAction";

    /**
     * 设置直播间ID,必须先设置直播间id
     *
     * @param liveid 直播间ID
     */
    public void setLiveId(int liveid, int iscanspeak) {
        this.liveid = liveid;
        this.iscanspeak = iscanspeak;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so initView and the first request
        // run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hudong, container, false);
            initView();
        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before it is returned again; otherwise adding it would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    void initView() {
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        noHudongLayout = (LinearLayout) view.findViewById(R.id.noHudongLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(),
                                                     LinearLayoutManager.HORIZONTAL, 1, 0));
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        // Item actions picked in the choice dialog come back to zhiboChoiceOnrClick with the
        // adapter position.
        adapter = new HudongAdapter(new zhiboChoiceOnrClick());
        smartRecyclerAdapter = new e(adapter);
        recyclerview.setAdapter(smartRecyclerAdapter);
        // On first creation lastspeaktime is still null, so this first response replaces list.
        getData(lastspeaktime, pageSize);
    }

    /**
     * 初始化加载更多视图
     *
     * @return 更多布局View
     */
    View initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zhibo_footerview, null);
        return footerView;
    }

    //直播指定ID聊天信息

    void getData(String lastspeaktime, int pageSize) {
        GetLiveSpeakReq req = new GetLiveSpeakReq();
        req.liveid = liveid;
        req.type = 1;
        if (pageSize == 0) {
            // orderby is set only for danmu requests; normal pages leave it at its default.
            req.orderby = 1;
        }
        req.lastspeaktime = lastspeaktime;
        req.pageSize = pageSize;
        getLiveSpeakListener listener = new getLiveSpeakListener(pageSize);
        // The listener keeps the cursor this request used, so a late response can be matched
        // against the current cursor.
        listener.reqLastspeaktime = lastspeaktime;
        // Danmu requests pass no error listener. Normal ones pass ZhiboFragment.errorListener with
        // the list and whether this was a refresh (null cursor).
        App.getInstance().requestJsonData(req, listener, pageSize == 0 ? null : new ZhiboFragment.errorListener(recyclerview, lastspeaktime == null));
    }

    //删除直播评论
    void deleteSpeak(int position) {
        SetLiveDelspeakReq req = new SetLiveDelspeakReq();
        req.liveid = liveid;
        // The item at this position is later found again in list and removed.
        req.speakid = adapter.getItem(position).speakid;
        // A user who is not logged in is sent as userid 0.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        req.usertype = adapter.getItem(position).usertype;
        // The position goes to the listener, which takes the matching list entry now so it can
        // find it again after the response.
        App.getInstance().requestJsonData(req, new setLiveDelspeakListener(position), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("HudongFragment", "onResume");
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(HudongAction);
        // IntentFilter is rebuilt on each resume, but it is only registered while no registration
        // is active.
        if (!isReceiverRegistered) {
            getActivity().registerReceiver(HudongReceiver, filter);
            isReceiverRegistered = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Voice playback in the adapter stops whenever the fragment becomes invisible; adapter is
        // null until initView has run.
        if (!getUserVisibleHint()) {
            if (adapter != null) {
                adapter.setStopVoice();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.setStopVoice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered on the activity, so it is unregistered through the same
        // activity.
        if (HudongReceiver != null && isReceiverRegistered) {
            getActivity().unregisterReceiver(HudongReceiver);
            isReceiverRegistered = false;
        }
    }

    //弹幕
    BroadcastReceiver HudongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // An extra equal to HudongAction schedules a full reload of the normal list after 2000
            // ms. Any other intent with this action fetches danmu newer than firstspeaktime with
            // page size 0.
            if (intent != null && intent.getStringExtra(HudongAction).equals(HudongAction)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //执行更新弹幕
                        lastspeaktime = null;
                        getData(lastspeaktime, pageSize);
                    }
                }, 2000);
            } else {
                //执行更新互动
                getData(firstspeaktime, pageSizeAll);
            }

        }
    };

    private class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        //刷新
        @Override
        public void onRefresh() {
            // A null cursor makes the response replace list instead of appending.
            lastspeaktime = null;
            getData(lastspeaktime, pageSize);
            recyclerview.setIsnomore(false);
        }

        //加载更多
        @Override
        public void onLoadMore() {
            // Load-more asks for the next page only when the item count is a multiple of the page
            // size. For example, 20 items requests more from lastspeaktime, while 23 means the
            // last page was short, so it only calls F.
            if (adapter.getItemCount() % pageSize == 0) {
                //执行更多
                getData(lastspeaktime, pageSize);
            } else {
                recyclerview.F();
            }
        }
    }

    /**
     * 评论操作选项点击
     */
    class zhiboChoiceOnrClick implements ZhiboChoiceDialog.ZhiboChoiceOnClick {

        @Override
        public void zhiding(int position) {

        }

        @Override
        public void delete(int position) {
            // Delete sends the request first; the item leaves the list only after the server
            // reports state 1.
            deleteSpeak(position);
        }

        @Override
        public void huifu(int position) {
            //1可以回复 0不可回复
            if (iscanspeak == 1) {
                // The reply dialog gets the comment's speakid and username and the HudongAction
                // action. The last argument is true only when iscanspeak is 1.
                new DialogLiveTalk(getActivity(), liveid, adapter.getItem(position).speakid, HudongAction, adapter.getItem(position).username, true).show();
            } else {
                new DialogLiveTalk(getActivity(), liveid, adapter.getItem(position).speakid, HudongAction, adapter.getItem(position).username, false).show();
            }

        }

        @Override
        public void jubao(int position) {
            // The report screen is opened without any data about the chosen item.
            Intent intent = new Intent(getActivity(), ShowReportActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 获取直播指定ID聊天信息数据
     */
    private class getLiveSpeakListener implements Response.Listener<BaseBeanRsp<GetLiveSpeakRsp>> {
        /**
         * Copy of the request's page size, so the response knows whether it is danmu (0) or a
         * normal page.
         */
        int pageSize;
        String reqLastspeaktime;

        public getLiveSpeakListener(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetLiveSpeakRsp> rsp) {
            if (rsp.verification) {
                // firstspeaktime is updated for danmu and normal responses alike, and falls back
                // to "" for an empty one.
                firstspeaktime = rsp.data != null && rsp.data.size() > 0 ? rsp.data.get(0).speaktime : "";
                //弹幕
                if (pageSize == 0) {
                    // Danmu results never touch this list. They are only rebroadcast in the app
                    // (a local broadcast) under "danmu_receiver_action" with the list as an extra.
                    danmuList = rsp.data;
                    Intent intent = new Intent("danmu_receiver_action");
                    intent.putExtra(HudongAction, danmuList);
                    // After the fragment is detached getActivity is null, and the broadcast is
                    // skipped.
                    if (getActivity() != null) {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    // Only a replacing page or a page that continues the current cursor is applied.
                    if (reqLastspeaktime != null && !reqLastspeaktime.equals(lastspeaktime)) {
                        recyclerview.F();
                        return;
                    }
                    // A null payload is treated as an empty page, so the list logic below needs no
                    // null checks.
                    ArrayList<GetLiveSpeakRsp> data = rsp.data != null ? rsp.data : new ArrayList<GetLiveSpeakRsp>();
                    // Visibility is decided by this page alone, so an empty load-more page also
                    // shows noHudongLayout.
                    if (rsp.data != null && rsp.data.size() > 0) {
                        noHudongLayout.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        noHudongLayout.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                    // The cursor is the one the request was sent with.
                    if (reqLastspeaktime == null) {
                        list = data;
                    } else {
                        list.addAll(data);
                    }
                    //如果请求的数据小于pagesize
                    if (data.size() < 10 && isAddFooterView) {
                        isAddFooterView = false;
                        smartRecyclerAdapter.b(initFooterView());
                        recyclerview.F();
                    }
                    //如果为刷新并且是请求了10条记录
                    if (data.size() == 10 && reqLastspeaktime == null && isAddFooterView == false) {
                        smartRecyclerAdapter.c();
                        isAddFooterView = true;
                    }
                    if (reqLastspeaktime == null) {
                        recyclerview.I();
                    } else {
                        recyclerview.F();
                    }
                    // The whole list is passed on every update, not just the new page.
                    adapter.addData(list);
                    if (adapter.getItemCount() != 0) {
                        // The next cursor is the speaktime of the last shown item; an empty
                        // adapter leaves the old cursor in place.
                        lastspeaktime = adapter.getItem(adapter.getItemCount() - 1).speaktime;
                    }
                }
            }
        }
    }

    /**
     * 删除直播评论
     */
    private class setLiveDelspeakListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        int position;
        GetLiveSpeakRsp item;

        public setLiveDelspeakListener(int position) {
            this.position = position;
            // The item is captured when the request is sent, because position may point elsewhere
            // once the response arrives.
            this.item = list.get(position);
        }

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                // The server's message is shown for any verified response that carries data,
                // whether or not the delete succeeded.
                Toast.makeText(getContext(), rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (rsp.data.get(0).state == 1) {
                    // The deleted item is looked up again, since a refresh or a new page may have
                    // replaced or shifted list; the whole list is passed to the adapter again.
                    int index = list.indexOf(item);
                    // A negative index means a refresh already dropped the item, so nothing is
                    // removed.
                    if (index >= 0) {
                        list.remove(index);
                        adapter.addData(list);
                    }
                }
            }
        }
    }

}
