/*
 * Builds the square discovery tab: a list of interaction items under a header that holds an ad
 * carousel, a two-per-page ranking roller, a paged column carousel, a service grid and shortcut
 * buttons, plus a draggable floating ball. onViewCreated first fills each section from objects
 * cached by CDUtil and then sends the matching network requests. The ad, ranking, service and
 * first-page interaction listeners save non-empty results back to that cache and show or hide
 * their section. The shared pageIndex field ties together getInteract, its two listeners, the
 * pull-to-refresh listener and the broadcast receiver. The receiver is registered in onStart and
 * unregistered in onDestroy.
 */
package hnzx.pydaily.square;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.zhy.autolayout.AutoLinearLayout;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InteractAdapter;
import hnzx.pydaily.adapter.SquareColumnAdapter;
import hnzx.pydaily.adapter.SquareRollAdapter;
import hnzx.pydaily.adapter.SquareServiceAdapter;
import hnzx.pydaily.adapter.SquareToplistAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetInteractListReq;
import hnzx.pydaily.requestbean.GetNewsPictureReq;
import hnzx.pydaily.requestbean.GetNextcolumnListReq;
import hnzx.pydaily.requestbean.GetPlugListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractListRsp;
import hnzx.pydaily.responbean.GetNewsPictureRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.responbean.GetPlugListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.CDUtil;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.FloatView;
import hnzx.pydaily.view.NoScrollGridView;
import hnzx.pydaily.view.VerticalRollPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场的发现
 */
public class SquareFindFragment extends BaseFragment {


    /**
     * Holds the interaction rows; onLoadMore works out the next page from its getItemCount.
     */
    private InteractAdapter mAdapter;
    /**
     * One-based page of the interaction list. Refresh and the broadcast receiver reset it to 1,
     * and load-more sets it to count / 20 + 1. Both listeners read its value when the answer
     * arrives to pick the first-page or later-page branch.
     */
    int pageIndex = 1;
    /**
     * Runs once, from the end of onViewCreated. When a cached ranking list exists and the device
     * is offline, it fills the ranking roller from the cache. This is the only path that shows
     * cached ranking data; online, squaretoplistListener fills the roller instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (TopList != null) {
                if (!App.getInstance().isNetworkConnected(getActivity())) {

                    SetToplistdate(TopList);

                }
            }
        }
    };
    private XRecyclerView recyclerview;
    private SquareRollAdapter mSquareAdapter;//广告滚动栏
    private SquareToplistAdapter mToplistAdapter; //排行榜
    private SquareColumnAdapter mColumnAdapter;
    private SquareServiceAdapter serviceAdapter;

    private RollPagerView rollviewpager;
    private RollPagerView rollcolumnpager;
    private LinearLayout squareToplist;
    private VerticalRollPagerView vrollViewPage;
    private NoScrollGridView serviceGridView;
    private View columnview;
    LinearLayout findShakeLayout;

    /**
     * 获取热点列表
     */
    final void getInteract() {
        // The page size of 20 must match the divisor in onLoadMore, or paging will ask for the
        // wrong page.
        final GetInteractListReq request = new GetInteractListReq();
        request.pageSize = 20;
        // A user who is not logged in is sent as an empty user id.
        request.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : "";
        request.pageIndex = pageIndex;
        request.picheight = 192;
        request.picwidth = 192;
        request.sourcetype = 1;
        App.getInstance().requestJsonData(request, new interactData(), new interactError());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_find_square, container, false);
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        // Holds the floating ball: createFloatView adds it here, and the touch listener moves it
        // through this layout.
        findShakeLayout = (LinearLayout) view.findViewById(R.id.findShakeLayout);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建一个浮动按钮
        createFloatView(80 + ScreenUtil.getScreenHeight(activity) / 7,0);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        //顶部内容
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_square_recycler_header, (ViewGroup) view, false);
        columnview = headerView.findViewById(R.id.column_view);
        rollviewpager = (RollPagerView) headerView.findViewById(R.id.roll_view_pager);
        squareToplist = (LinearLayout) headerView.findViewById(R.id.square_toplist);
        vrollViewPage = (VerticalRollPagerView) headerView.findViewById(R.id.vroll_view_pager);
        rollcolumnpager = (RollPagerView) headerView.findViewById(R.id.roll_column_pager);

        headerView.findViewById(R.id.show).setOnClickListener(new ClickListener());
        headerView.findViewById(R.id.active).setOnClickListener(new ClickListener());
        AutoLinearLayout layout_baoliao = (AutoLinearLayout) headerView.findViewById(R.id.layout_baoliao);
        layout_baoliao.setOnClickListener(new ClickListener());
        // Made visible in code whatever the layout sets.
        layout_baoliao.setVisibility(View.VISIBLE);

        //直播
        headerView.findViewById(R.id.live).setOnClickListener(new ClickListener());
        serviceGridView = (NoScrollGridView) headerView.findViewById(R.id.serviceGridView);
        mSquareAdapter = new SquareRollAdapter();
        // Passing null leaves the carousel with no hint view; the same is done for the other two
        // rollers.
        rollviewpager.setHintView(null);
        rollviewpager.setAdapter(mSquareAdapter);

        //topList
        mToplistAdapter = new SquareToplistAdapter();
        vrollViewPage.setHintView(null);
        vrollViewPage.setAdapter(mToplistAdapter);

        mColumnAdapter = new SquareColumnAdapter();//topic
        rollcolumnpager.setHintView(null);
        rollcolumnpager.setAdapter(mColumnAdapter);

        serviceAdapter = new SquareServiceAdapter(true);
        serviceGridView.setAdapter(serviceAdapter);
        // Keeps the nested grid from taking focus when it is filled, so the outer list does not
        // jump to it.
        serviceGridView.setFocusable(false);
        serviceGridView.setFocusableInTouchMode(false);
        //热点信息
        mAdapter = new InteractAdapter();

        e mHeaderAndFooterRecyclerViewAdapter = new e(mAdapter);
        //添加头文件
        mHeaderAndFooterRecyclerViewAdapter.a(headerView);
        // The recycler gets the wrapper built from mAdapter, while data updates still go to
        // mAdapter directly.
        recyclerview.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // 先显示缓存的数据
        ArrayList<GetNewsPictureRsp> mAdList = (ArrayList<GetNewsPictureRsp>) CDUtil.readObject(GetData.GetNewsPicture + "AdList");
        // Kept in a field so the handler can check it after the requests have been sent.
        TopList = (ArrayList<GetNewsPictureRsp>) CDUtil.readObject(GetData.GetNewsPicture + "TopList");
        if (mAdList != null) {
            rollviewpager.setVisibility(View.VISIBLE);
            mSquareAdapter.notifyData(mAdList);
        }
        //广告
        GetAdList();//广告
        //主题
        GetColumnList();//主题

        ArrayList<GetPlugListRsp> mServiceList = (ArrayList<GetPlugListRsp>) CDUtil.readObject(GetData.GetPlugList + "SerList");

        if (mServiceList != null) {
            ArrayList<GetPlugListRsp> mList = new ArrayList<>();
            // Shows at most 7 services, the same cap that ServiceListener applies. For example, 10
            // cached entries show entries 0 to 6.
            for (int i = 0; i < 7 && i < mServiceList.size(); i++) {
                mList.add((GetPlugListRsp) mServiceList.get(i));
            }
            serviceAdapter.notifyData(mList);
            serviceGridView.setVisibility(View.VISIBLE);
        }
        GetServiceList(); //聚合服务
        ArrayList<GetInteractListRsp> mInteractList = (ArrayList<GetInteractListRsp>) CDUtil.readObject(GetData.GetInteractList + "interact");
        if (mInteractList != null) {
            // Shows the cached first page at once; getInteract below replaces it when the answer
            // arrives.
            mAdapter.notifyData(mInteractList, pageIndex);
        }
        getInteract();
        // The handler runs this message on a later turn of the main looper, after all requests
        // above are queued.
        handler.sendEmptyMessage(0);
    }

    /**
     * Only chooses which recycler call to make from pageIndex. The rows already shown, cached or
     * loaded, stay as they are.
     */
    private class interactError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
            }
        }
    }

    /**
     * First makes the same page-dependent recycler call as the error listener, then applies the
     * data. An empty first page leaves the current rows untouched, while an empty later page also
     * calls H.
     */
    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> response) {
            // These two checks together act as an if/else on pageIndex.
            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
            }
            if (response.verification) {
                if (response.data.size() > 0) {
                    // Only the first page is cached, and onViewCreated reloads it as page 1 on
                    // the next start.
                    if (pageIndex == 1) {
                        CDUtil.saveObject(response.data, GetData.GetInteractList + "interact");
                    }
                    mAdapter.notifyData(response.data, pageIndex);
                } else if (pageIndex != 1) {
                    recyclerview.H();
                }
            }
        }
    }

    /**
     * 广告
     */
    private void GetAdList() {
        // The same request object is sent twice. It goes first with place 106 for the ad carousel,
        // then with place 107 and topnum 4 for the ranking list.
        GetNewsPictureReq request = new GetNewsPictureReq();
        request.gallery = 2;
        request.place = 106;
        // No error listener, so a failed request leaves the carousel as the cache left it.
        App.getInstance().requestJsonData(request, new squareAdListener(), null);
        request.place = 107;
        request.topnum = 4;//热点设置
        App.getInstance().requestJsonData(request, new squaretoplistListener(), null);
    }

    /**
     * 广告
     */
    class squareAdListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>> {
        /**
         * A verified, non-empty list is cached and shown. An empty or unverified answer hides the
         * carousel, even if cached ads were showing.
         */
        @Override
        public void onResponse(BaseBeanRsp<GetNewsPictureRsp> response) {
            if (response.verification) {
                if (response.data.size() > 0) {
                    CDUtil.saveObject(response.data, GetData.GetNewsPicture + "AdList");
                    mSquareAdapter.notifyData(response.data);
                    rollviewpager.setVisibility(View.VISIBLE);
                } else {
                    rollviewpager.setVisibility(View.GONE);
                }
            } else {
                rollviewpager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 热点
     */
    class squaretoplistListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>> {
        /**
         * Same pattern as squareAdListener, but the list goes through SetToplistdate, and the
         * hidden view on failure is the whole ranking block.
         */
        @Override
        public void onResponse(BaseBeanRsp<GetNewsPictureRsp> response) {
            if (response.verification) {
                if (response.data.size() > 0) {
                    CDUtil.saveObject(response.data, GetData.GetNewsPicture + "TopList");
                    SetToplistdate(response.data);
                } else {
                    squareToplist.setVisibility(View.GONE);
                }
            } else {
                squareToplist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ranking list read from the cache in onViewCreated; only the handler reads it.
     */
    ArrayList<GetNewsPictureRsp> TopList;

    /**
     * Groups the items into pages of two for the vertical roller. For example, with 5 items the
     * loop gives [0,1] and [2,3]; item 4 is left in mlist and never added there, so the odd-size
     * branch adds a new page [4]. Four items give exactly two pages. An empty list gives no pages,
     * but the block is still made visible.
     */
    void SetToplistdate(ArrayList<GetNewsPictureRsp> list) {
        List<ArrayList<GetNewsPictureRsp>> toplistAdapterList = new ArrayList<>();
        ArrayList<GetNewsPictureRsp> mlist = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            mlist.add(list.get(i));
            if ((i + 1) % 2 == 0) {
                toplistAdapterList.add(mlist);
                mlist = new ArrayList<>();
            }
        }
        // Only an odd count leaves an unadded last item, so only then is a one-item page added.
        if (list.size() % 2 != 0) {
            ArrayList<GetNewsPictureRsp> mList = new ArrayList<>();
            mList.add(list.get(list.size() - 1));
            toplistAdapterList.add(mList);
        }
        mToplistAdapter.notifyData(toplistAdapterList);//排行榜Adapter更新数据
        squareToplist.setVisibility(View.VISIBLE);

    }

    /**
     * 主题
     */
    void GetColumnList() {
        GetNextcolumnListReq request = new GetNextcolumnListReq();
        request.mobilecolumnid = 2;
        // Column results are not cached; before this answer, the carousel shows only what the
        // layout sets.
        App.getInstance().requestJsonData(request, new ColumnListener(), null);
    }

    /**
     * 主题
     */
    class ColumnListener implements Response.Listener<BaseBeanRsp<GetNextcolumnListRsp>> {
        /**
         * Hides both the carousel and the separate columnview when the answer is empty or
         * unverified, and shows both otherwise.
         */
        @Override
        public void onResponse(BaseBeanRsp<GetNextcolumnListRsp> response) {
            if (response.verification) {
                if (response.data.size() > 0) {
                    columnview.setVisibility(View.VISIBLE);
                    List<ArrayList<GetNextcolumnListRsp>> slist = new ArrayList<>();
                    // Splits the columns into pages of at most 4, up to three pages. For example,
                    // 10 items give [0-3], [4-7], [8-9]. More than 12 items show the first 12.
                    if (response.data.size() <= 4) {//小于等于4 操作
                        ArrayList<GetNextcolumnListRsp> mArraryList = new ArrayList<>();
                        for (int i = 0; i < response.data.size(); i++) {
                            mArraryList.add(response.data.get(i));
                        }
                        slist.add(mArraryList);
                    }
                    if (response.data.size() > 4 && response.data.size() <= 8) {
                        ArrayList<GetNextcolumnListRsp> mArraryList = new ArrayList<>();
                        ArrayList<GetNextcolumnListRsp> mlist = new ArrayList<>();
                        for (int i = 0; i < 4; i++) {
                            mArraryList.add(response.data.get(i));
                        }
                        slist.add(mArraryList);
                        for (int i = 4; i < response.data.size(); i++) {
                            mlist.add(response.data.get(i));
                        }
                        slist.add(mlist);
                    }
                    if (response.data.size() > 8) {
                        ArrayList<GetNextcolumnListRsp> mArraryList = new ArrayList<>();
                        ArrayList<GetNextcolumnListRsp> mlist = new ArrayList<>();
                        ArrayList<GetNextcolumnListRsp> mArrayList = new ArrayList<>();
                        for (int i = 0; i < 4; i++) {
                            mArraryList.add(response.data.get(i));
                        }
                        slist.add(mArraryList);
                        for (int i = 4; i < 8; i++) {
                            mlist.add(response.data.get(i));
                        }
                        slist.add(mlist);
                        // The size check lets 9 to 11 items fill a short third page.
                        for (int i = 8; i < 12 && i < response.data.size(); i++) {
                            mArrayList.add(response.data.get(i));
                        }
                        slist.add(mArrayList);
                    }
                    mColumnAdapter.notifyData(slist);
                    rollcolumnpager.setVisibility(View.VISIBLE);
                } else {
                    rollcolumnpager.setVisibility(View.GONE);
                    columnview.setVisibility(View.GONE);
                }
            } else {
                rollcolumnpager.setVisibility(View.GONE);
                columnview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 聚合服务
     */
    void GetServiceList() {
        GetPlugListReq request = new GetPlugListReq();
        // The request is sent with its default field values and has no error listener.
        App.getInstance().requestJsonData(request, new ServiceListener(), null);
    }

    /**
     * 聚合服务
     */
    class ServiceListener implements Response.Listener<BaseBeanRsp<GetPlugListRsp>> {
        /**
         * Caches the full list but shows at most its first 7 entries; the cached copy is capped
         * again when read in onViewCreated.
         */
        @Override
        public void onResponse(BaseBeanRsp<GetPlugListRsp> response) {
            if (response.verification) {
                if (response.data.size() > 0) {
                    CDUtil.saveObject(response.data, GetData.GetPlugList + "SerList");
                    ArrayList<GetPlugListRsp> mList = new ArrayList<>();
                    for (int i = 0; i < 7 && i < response.data.size(); i++) {
                        mList.add((GetPlugListRsp) response.data.get(i));
                    }
                    serviceAdapter.notifyData(mList);
                    serviceGridView.setVisibility(View.VISIBLE);

                } else {
                    serviceGridView.setVisibility(View.GONE);
                }
            } else {
                serviceGridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A single class serves all four shortcut views, dispatching on view id. Each case opens its
     * screen through IntentUtils; any other id does nothing.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_baoliao:
                    Intent intent_activation = new Intent(activity, ActivityMoveDiscloseList.class);
                    IntentUtils.getInstance().startActivity(activity, intent_activation);
                    break;
                case R.id.active:
                    Intent intent_activity = new Intent(activity, SquareActiveListActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent_activity);
                    break;
                case R.id.show:
                    Intent intent_square = new Intent(activity, SquareShowActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent_square);
                    break;
                case R.id.live:
                    Intent intent_live = new Intent(activity, SquareLivelistActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent_live);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onRefresh resets to page 1, so the answer takes the first-page branch and overwrites the
     * interaction cache.
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        //当XRecyclerView刷新时被调用。
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getInteract();
        }

        //当XRecyclerView的滚动达到底部时被调用。
        @Override
        public void onLoadMore() {
            // A full last page leaves the item count a multiple of the page size of 20 set in
            // getInteract, so another page may exist. For example, 40 items request page 3, while
            // 35 items mean the last page was short and paging stops. The two numbers must stay
            // equal. An empty list stops paging as well.
            if (mAdapter.getItemCount() > 0 && mAdapter.getItemCount() % 20 == 0) {
                pageIndex = mAdapter.getItemCount() / 20 + 1;
                getInteract();
            } else {
                // Reached when no further page is requested, the same call an empty later page
                // makes in interactData.
                recyclerview.H();
            }
        }
    }

    /**
     * Starts from the framework bool resource config_showNavigationBar, or false if the resource
     * is not found. It then reads the qemu.hw.mainkeys system property through reflection: "1"
     * forces false, "0" forces true, and any other value keeps the resource result. If reflection
     * fails, the stack trace is printed and the resource result is returned.
     */
    private boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = id > 0 ? resources.getBoolean(id) : false;
        try {
            // 系统属性 qemu.hw.mainkeys 可覆盖资源配置
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            String navBarOverride = (String) systemPropertiesClass.getMethod("get", String.class)
                    .invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * onStart runs each time the fragment becomes visible, so this flag stops the receiver from
     * being registered twice; onDestroy clears it.
     */
    private boolean receiverRegistered;

    /**
     * Any non-null intent that passes the filter reloads the first interaction page, as
     * pull-to-refresh does.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 != null) {
                pageIndex = 1;
                getInteract();
            }
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // Built on every start but used only when the receiver is not yet registered.
        IntentFilter mAction = new IntentFilter();
        mAction.addAction(SquareShowActivity.REFRESHDATE);
        if (!receiverRegistered) {
            getActivity().registerReceiver(receiver, mAction);
            receiverRegistered = true;
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 添加的receiver反注册掉，否则会有注册泄漏

        getActivity().unregisterReceiver(receiver);
        // Cleared so that a later onStart registers the receiver again.
        receiverRegistered = false;
    }

    //创建一个悬浮球
    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"})
    protected void createFloatView(final int marginTop, final int noTop) {
        // The ball is square, with its side equal to the drawable's intrinsic width. It starts at
        // the right edge at its lowest allowed position.
        final FloatView floatView = new FloatView(getActivity());
        floatView.setImgResource(R.drawable.gc_yaoyiyao);
        // 新建布局参数
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final int intrinsicWidth = getResources().getDrawable(R.drawable.gc_yaoyiyao).getIntrinsicWidth();
        params.width = intrinsicWidth;
        params.height = intrinsicWidth;
        // 初始位置的gravity
        params.gravity = Gravity.LEFT | Gravity.TOP;// 不能写成 LayoutParams.LEFT | LayoutParams.TOP, 否则无法准确获取控件位置
        // 初始位置的距离
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // For example, a width of 1080 with a 150-pixel ball gives leftMargin 930. A height of
        // 1920 with marginTop 354 gives topMargin 1920 - 150 - 354 = 1416, the same bound the move
        // branch clamps to.
        params.leftMargin = screenWidth - intrinsicWidth;
        params.topMargin = screenHeight - intrinsicWidth - marginTop;
        floatView.setOnTouchListener(new View.OnTouchListener() {
            int oldOffsetX;
            int oldOffsetY;
            // 0 until the first move of a gesture; 1 after it, until a drag ends.
            int tag = 0;// 悬浮球 所需成员变量
            float lastX;
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                int action = arg1.getAction();
                float x = arg1.getX();
                float y = arg1.getY();
                // Start margins are recorded on every touch-down, and otherwise only while tag is
                // 0. Tag becomes 1 on the first move.
                if (tag == 0 || action == MotionEvent.ACTION_DOWN) {
                    oldOffsetX = params.leftMargin; // 偏移量
                    oldOffsetY = params.topMargin; // 偏移量
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The cast applies before the division, so the truncated delta is
                    // integer-divided. A 5.9-pixel delta moves 1, and 2 pixels move 0. lastX is
                    // set only on touch-down, so each delta is measured from that point in the
                    // view's own coordinates.
                    params.leftMargin += (int) (x - lastX) / 3; // 减小偏移量,防止过度抖动
                    params.topMargin += (int) (y - lastY) / 3; // 减小偏移量,防止过度抖动
                    tag = 1;
                    // 防止越过边界
                    if (params.leftMargin <= 0) {
                        params.leftMargin = 0;
                    }
                    if (params.topMargin <= noTop) {
                        params.topMargin = noTop;
                    }
                    if (params.leftMargin >= screenWidth - intrinsicWidth) {
                        params.leftMargin = screenWidth - intrinsicWidth;
                    }
                    if (params.topMargin >= screenHeight - intrinsicWidth - marginTop) {
                        params.topMargin = screenHeight - intrinsicWidth - marginTop;
                    }

                        // Reapplies the changed params so the ball is redrawn at the new margins.
                        findShakeLayout.updateViewLayout(floatView, params);


                } else if (action == MotionEvent.ACTION_UP) {
                    int newOffsetX = params.leftMargin;
                    int newOffsetY = params.topMargin;
                    // A gesture whose margins moved at most 20 pixels on both axes since
                    // touch-down counts as a tap. A longer drag instead resets tag for the next
                    // gesture.
                    if (Math.abs(oldOffsetX - newOffsetX) <= 20
                            && Math.abs(oldOffsetY - newOffsetY) <= 20) {
                        onFloatViewClick();
                    } else {
                        tag = 0;
                    }
                    // 吸附到左右两侧
                    if (params.leftMargin <= ScreenUtil.getScreenWidth(activity) / 2-intrinsicWidth/2) {
                        params.leftMargin =0;
                    }
                    if (params.leftMargin > ScreenUtil.getScreenWidth(activity) / 2-intrinsicWidth/2) {
                        params.leftMargin = ScreenUtil.getScreenWidth(activity)-intrinsicWidth ;

                    }
                        findShakeLayout.updateViewLayout(floatView, params);

                }
                // Consumes every event so the ball receives the whole gesture; taps are detected
                // above, not through a click listener.
                return true;
            }
        });
        // The margins in these LinearLayout params are what place the ball within findShakeLayout.
        findShakeLayout.addView(floatView, params);
    }

    // 点击FloatView触发的动作
    protected void onFloatViewClick() {
        // Opens the shake list screen through IntentUtils, like the header shortcuts.
        Intent mIntent = new Intent(activity, ShakeListActivity.class);
        IntentUtils.getInstance().startActivity(activity, mIntent);


    }


}
