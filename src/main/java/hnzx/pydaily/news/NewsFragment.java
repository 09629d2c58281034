/*
 * Shows the news section as a tab strip over a ViewPager with one page per news column.
 * readDataAsync loads the columns cached in the database, shows any it finds and, when online,
 * calls getData. dataListener then stores the server's list (create on an empty cache,
 * createOrUpdate otherwise) and rebuilds the pager. The dao field is assigned only inside
 * readDataAsync, so the save and update tasks rely on it having run first. A local broadcast
 * carrying a column list refreshes the pager and the database, and the add button opens a popup
 * grid for jumping to a column.
 */
package hnzx.pydaily.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.j256.ormlite.dao.Dao;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ChannelAdapter;
import hnzx.pydaily.adapter.MyViewPagerAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.column.helper.ItemDragHelperCallback;
import hnzx.pydaily.db.DataBaseHelper;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetNextcolumnListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ReaderWebviewActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements View.OnClickListener {
    /*广播*/
    public static String NOTIFTCOLUMN="notiftcolumn";
    /**
     * Extra key under which a broadcast carries the column list, read back as a Serializable List
     * of GetNextcolumnListRsp.
     */
    public static String COLUMNDATA="columndata";
    private ViewPager viewPager;
    private Toolbar toolBar;
    private AppBarLayout appBar;
    private ImageView dianzibao;
    private ImageView add;
    /**
     * Built on the first tap on add and reused after that.
     */
    private PopupWindow popupWindow = null;
    private RecyclerView recyclerView;
    SlidingTabLayout tabLayout;
    MultiStateView mMultiStateView;
    /**
     * Columns currently in the pager. It stays null until setFragment runs, and both listeners
     * test it for null to tell whether anything is on screen yet.
     */
    List<GetNextcolumnListRsp> list = null;
    /**
     * Set in readDataAsync before getData runs. It is true when the database held no columns, so
     * dataListener inserts rows with create instead of createOrUpdate.
     */
    private boolean isSave;

    /**
     * Assigned on the background thread in readDataAsync; both write tasks and the broadcast path
     * use it without a null check.
     */
    Dao<GetNextcolumnListRsp, Integer>  dao;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        dianzibao= (ImageView) view.findViewById(R.id.dianzibao);
        mMultiStateView= (MultiStateView) view.findViewById(R.id.mMultiStateView);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps one column page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        add = (ImageView) view.findViewById(R.id.add);
        add.setOnClickListener(this);
        dianzibao.setOnClickListener(this);
        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        toolBar = (Toolbar) view.findViewById(R.id.toolBar);
        ((View)mMultiStateView.getView(1)).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        toolBar.setTitle("");
        // Hands the toolbar to the host activity as its action bar; the empty title keeps the bar
        // text blank.
        activity.setSupportActionBar(toolBar);
        // Starts the load chain: the database read comes first, then a network fetch only if the
        // device is online.
        new readDataAsync().execute();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(NOTIFTCOLUMN);
        // Registered in onCreate and removed in onDestroy, so the receiver lives as long as the
        // fragment instance.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    void getData(){
        // Switches to state 3 before the request; the listeners later set 0 or 1 depending on the
        // outcome.
        mMultiStateView.setViewState(3);
        GetNextcolumnListReq req = new GetNextcolumnListReq();
        req.mobilecolumnid=1;

        App.getInstance().requestJsonData(req, new dataListener(), new errorlistener());
    }
    /**
     * Builds a new pager adapter from the given list, so each call recreates the column pages. The
     * tab strip is then re-bound so its tabs match the new adapter.
     */
    private void setFragment(List<GetNextcolumnListRsp> list) {

        this.list = list;
        fragmentAdapter = new MyViewPagerAdapter(getChildFragmentManager(),list);
        viewPager.setAdapter(fragmentAdapter);
        mMultiStateView.setViewState(0);
        tabLayout.setViewPager(viewPager);

    }
    class dataListener implements Response.Listener<BaseBeanRsp<GetNextcolumnListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNextcolumnListRsp> response) {
            // Only verified responses are used. Both write tasks run in the background, while the
            // UI is rebuilt right away from response.data.
            if(response.verification){
                if(isSave){
                    new saveDataAsync(response.data).execute();
                }else{
                    new updataDataAsync(response.data).execute();
                }
                setFragment(response.data);
            }else{
                // If cached columns are already showing, a rejected response keeps them in state 0
                // instead of switching to the state-1 retry view.
                if(list==null){
                    mMultiStateView.setViewState(1);
                }else{
                    mMultiStateView.setViewState(0);
                }

            }

        }
    }
    class errorlistener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Same fallback as a rejected response: the retry view appears only when nothing has
            // been shown yet.
            if(list==null){
                mMultiStateView.setViewState(1);
            }else{
                mMultiStateView.setViewState(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add:
                showPopupWindow(toolBar);
                break;
            case R.id.dianzibao:
                Intent intent=new Intent(getActivity(),ReaderWebviewActivity.class);
                // Opens the reader activity with a fixed address and isshowhead set to 0.
                intent.putExtra("url","http://epaper.example");
                intent.putExtra("isshowhead",0);
                IntentUtils.getInstance().startActivity(getActivity(),intent);
                break;
        }
    }
    private void showPopupWindow(View tabLayout) {
            // This block runs only once, and later taps just reshow the same window. The
            // ChannelAdapter is therefore built with whatever list holds at the first tap.
            if (popupWindow == null) {
                View popupWindowView = LayoutInflater.from(activity).inflate(R.layout.layout_news_column_pop, null);
                popupWindowView.setFocusable(true);
                popupWindowView.setFocusableInTouchMode(true);

                // Both sizes of -1 mean MATCH_PARENT, so the popup fills the width and height of
                // its container.
                popupWindow = new PopupWindow(popupWindowView, -1, -1);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

                recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.recyclerview);
                final GridLayoutManager manager = new GridLayoutManager(activity, 4);

                recyclerView.setLayoutManager(manager);
                ItemDragHelperCallback callback = new ItemDragHelperCallback();
                // An ItemTouchHelper driven by ItemDragHelperCallback handles dragging in the
                // grid; the same helper is also passed to ChannelAdapter.
                final android.support.v7.widget.helper.ItemTouchHelper helper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
                helper.attachToRecyclerView(recyclerView);
                final ChannelAdapter adapter = new ChannelAdapter(activity,popupWindow,helper,list);

                // Channel items take one cell, all other rows span the full width
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int viewType = adapter.getItemViewType(position);
                        // Example: with four spans per row, four items of type 1 or 3 share one
                        // row, while an item of any other type takes all 4 spans and stands alone.
                        return (viewType == 1 || viewType == 3) ? 1 : 4;
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.setOnMyChannelItemCliclListener(new myChannelItemCliclListener(adapter));
            }
            popupWindow.showAsDropDown(tabLayout);
    }
    class myChannelItemCliclListener implements ChannelAdapter.OnMyChannelItemCliclListener{
         ChannelAdapter channelAdapter;
         myChannelItemCliclListener(ChannelAdapter channelAdapter){
             this.channelAdapter = channelAdapter;
         }
        @Override
        public void onitemClick(View v, int position) {
            // Closes the popup before paging; the position reported by the adapter is used
            // directly as the pager index.
            popupWindow.dismiss();
            viewPager.setCurrentItem(position);
        }
    }
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                    // The received list is applied in place through notifyData rather than rebuilt
                    // through setFragment, and the same list is written back with createOrUpdate.
                    List<GetNextcolumnListRsp> response = (List<GetNextcolumnListRsp>) intent.getSerializableExtra(COLUMNDATA);
                    fragmentAdapter.notifyData(response);
                    tabLayout.a();
                    new updataDataAsync(response).execute();
            }
        }
    };
    MyViewPagerAdapter fragmentAdapter;
    private List<Fragment> mFragments=new ArrayList<>();
    class updataDataAsync extends AsyncTask<String, Integer, String> {
        List<GetNextcolumnListRsp> list;
        updataDataAsync(List<GetNextcolumnListRsp> list2) {
            this.list=list2;
        }

        @Override
        protected String doInBackground(String... params) {
            // Each row is written on its own, so an SQLException on one item is logged and the
            // remaining items are still written.
            for(GetNextcolumnListRsp item:list){
                try {
                    dao.createOrUpdate(item);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
    private class saveDataAsync extends AsyncTask<String, Integer, String> {
        List<GetNextcolumnListRsp> list2;
        saveDataAsync(List<GetNextcolumnListRsp> list) {
            this.list2=list;
        }

        @Override
        protected String doInBackground(String... params) {
            // Plain create, chosen only when the database held no columns; each failing insert is
            // logged and skipped.
            for(GetNextcolumnListRsp item:list2){
                try {
                    dao.create(item);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
    private class readDataAsync extends AsyncTask<String, Integer, String> {
        List<GetNextcolumnListRsp> rsp=null;
        @Override
        protected String doInBackground(String... params) {
            try {
                // The dao is fetched here, off the main thread, and kept in the field for the
                // later write tasks.
                dao=DataBaseHelper.getInstance(activity).getDao(GetNextcolumnListRsp.class);
                rsp=dao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cached columns appear before any network reply; an empty or failed read leaves the
            // pager without an adapter.
            if(rsp!=null&&rsp.size()!=0){
                setFragment(rsp);
            }
            // Without a connection no request is made, so only the cached columns, if any, are
            // shown.
            if(App.getInstance().isNetworkConnected(getActivity())){
                if(rsp==null||rsp.size()==0){
                    isSave=true;
                }else{
                    isSave=false;
                }
                getData();
            }
        }
    }
}
