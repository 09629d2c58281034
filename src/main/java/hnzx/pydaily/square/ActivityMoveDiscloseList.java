/*
 * Shows the "报料" column (column id 3): a header with a search entry and an optional announcement
 * block, above a paged list that supports pull-to-refresh and load-more. Each refresh or load-more
 * calls getData, which sends two requests. One fetches the column note (notetype 3), whose first
 * entry fills the header and is handed to a new submission. The other fetches page pageIndex of
 * the source list (sourcetype 3, 20 per page). The floating button opens MoveAddBaseActivity for
 * logged-in users and the login screen for everyone else.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.MoveDiscloseListAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.requestbean.GetInteractNoteReq;
import hnzx.pydaily.requestbean.GetSourceListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractColumnlistRsp;
import hnzx.pydaily.responbean.GetInteractNoteRsp;
import hnzx.pydaily.responbean.GetSourceListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.view.MixtureTextView;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ActivityMoveDiscloseList extends SlidingActivity {
    private XRecyclerView recyclerview;
    /**
     * Built in initView rather than read from the intent, so this screen always shows column 3. It
     * is also passed to the search and add screens.
     */
    private GetInteractColumnlistRsp interactColumnListBean;
    /**
     * The generic cast lets callers assign the found view to any View subtype without writing a
     * cast. A wrong type fails with ClassCastException at the assignment.
     */
    protected <T extends View> T findView(int resid) {
        return (T) findViewById(resid);
    }

    private TextView topTitle;
    private MoveDiscloseListAdapter mAdapter;
    private ImageView img_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movediscloselist);
        // Calls AdreadAddUtils.setAddreadAdd once per creation, and only when "isAdReadAdd" is
        // true and a user is logged in.
        boolean isAd = getIntent().getBooleanExtra("isAdReadAdd", false);
        if (isAd && App.getInstance().isLogin()) {
            AdreadAddUtils addUtils = new AdreadAddUtils(ActivityMoveDiscloseList.this);
            addUtils.setAddreadAdd();
        }
        // initView must run before afterViews, because afterViews reads interactColumnListBean and
        // the views initView finds.
        initView();
        afterViews();
    }

    private void initView() {
        topTitle = findView(R.id.topTitle);
        recyclerview = (XRecyclerView) findView(R.id.recyclerview);
        img_btn=findView(R.id.img_btn);
        interactColumnListBean=new GetInteractColumnlistRsp();
        interactColumnListBean.columnid=3;
        interactColumnListBean.columnname="报料";
    }

    void afterViews() {
        topTitle.setText(interactColumnListBean != null ? interactColumnListBean.columnname : "");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityMoveDiscloseList.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(ActivityMoveDiscloseList.this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        mAdapter = new MoveDiscloseListAdapter();
        e mWrapperAdapter = new e(mAdapter);
        mWrapperAdapter.a(headView());
        recyclerview.setAdapter(mWrapperAdapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        img_btn.setOnClickListener(new suspendListener());

        // getData is called only from the loading listener, so the first load depends on this call
        // that starts the list refreshing.
        recyclerview.setRefreshing(true);
    }

    View headView() {
        // Inflated with a null parent, so no parent layout params are applied to the header root.
        View view = LayoutInflater.from(ActivityMoveDiscloseList.this).inflate(R.layout.fragment_mvoedisclose_headview, null);
        searchLayout=(LinearLayout)view.findViewById(R.id.searchLayout);
        layout=(LinearLayout)view.findViewById(R.id.layout);
        search=(TextView)view.findViewById(R.id.search);
        topiclistKey=(TextView)view.findViewById(R.id.topiclistKey);
        view1=view.findViewById(R.id.view1);
        view2=view.findViewById(R.id.view2);

        // Forces all four header parts visible, whatever their layout defaults are.
        searchLayout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        mixtureTextView=(MixtureTextView)view.findViewById(R.id.mixtureTextview);
        disclose_img=(ImageView)view.findViewById(R.id.disclose_img);
        // The image is three sixteenths of the screen width wide and half that high. On a
        // 1080-pixel-wide display that is 202 by 101 pixels after integer division.
        disclose_img.getLayoutParams().width=getWm().getDefaultDisplay().getWidth()*3/16;
        disclose_img.getLayoutParams().height=disclose_img.getLayoutParams().width/2;
        disclose_relative=(RelativeLayout)view.findViewById(R.id.disclose_relative);
        // Only the topiclistKey text opens search, passing type 2 and the column bean to
        // MoveSearchActivity.
        topiclistKey.setOnClickListener(new searchOnClickListener());
        return view;
    }
    private MixtureTextView mixtureTextView;
    private RelativeLayout disclose_relative;
    private ImageView disclose_img;
    private LinearLayout layout;
    private View view1;
    private View view2;
    private TextView search;
    private  TextView topiclistKey;
    private LinearLayout searchLayout;
    class searchOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ActivityMoveDiscloseList.this, MoveSearchActivity.class);
            intent.putExtra("GetInteractColumnlist", interactColumnListBean);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    private WindowManager getWm() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }
    /**
     * A 1-based page number shared by getData and both listeners. Refresh resets it to 1 and
     * load-more increments it before the request. After a failed load-more, errorListener
     * decrements it so the same page is asked for again.
     */
    private int pageIndex = 1;
    private List<GetSourceListRsp> listAdd = new ArrayList<GetSourceListRsp>();

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            pageIndex++;
            getData();
        }

    }

    private void getData() {
        GetInteractNoteReq getInteractNoteReq = new GetInteractNoteReq();
        // The note request is sent again on every refresh and every load-more. A network error
        // hides the announcement block.
        getInteractNoteReq.notetype = 3;
        App.getInstance().requestJsonData(getInteractNoteReq, new interactNotesListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disclose_relative.setVisibility(View.GONE);
            }
        });

        GetSourceListReq getSourceListReq = new GetSourceListReq();
        getSourceListReq.sourcetype = 3;
        getSourceListReq.pageSize = 20;
        getSourceListReq.pageIndex = pageIndex;
        App.getInstance().requestJsonData(getSourceListReq, new sourceListListener(), new errorListener());
    }

    class sourceListListener implements Response.Listener<BaseBeanRsp<GetSourceListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetSourceListRsp> getSourceListRspBaseBeanRsp) {
            // An unverified reply is handled like a network error, so the list leaves its loading
            // state and a failed load-more page is rolled back.
            if (getSourceListRspBaseBeanRsp.verification) {
                mAdapter.notifyData(getSourceListRspBaseBeanRsp.data, pageIndex);
                if (pageIndex == 1) {
                    recyclerview.I();
                }
                if (pageIndex != 1) {
                    recyclerview.F();
                }
                if (getSourceListRspBaseBeanRsp.data == null || getSourceListRspBaseBeanRsp.data.size() == 0) {
                    recyclerview.H();
                }
            } else {
                new errorListener().onErrorResponse(null);
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
                // For example, if page 3 fails, pageIndex goes back to 2 and the next load-more
                // asks for page 3 again. A failure on page 1 leaves it at 1.
                pageIndex--;
            }
        }
    }

    public void topBack(View view) {
        finish();
    }
    class suspendListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Submitting requires a login. Without one, the user is sent to LoginActivity through
            // IntentUtils.
            if (App.getInstance().isLogin()) {
                startIntent();
            } else {
                Intent intent1 = new Intent(ActivityMoveDiscloseList.this, LoginActivity.class);
                IntentUtils.getInstance().startActivity(ActivityMoveDiscloseList.this, intent1);
            }
        }
    }

    void startIntent() {
        Intent intent = new Intent(ActivityMoveDiscloseList.this, MoveAddBaseActivity.class);
        intent.putExtra("type", interactColumnListBean == null ? 0 : interactColumnListBean.columnid);
        intent.putExtra("title", interactColumnListBean == null ? "" : interactColumnListBean.columnname);
        intent.putExtra("isDisclose", true);
        // interactNoteBean is null until a note reply succeeds, so a submission started earlier
        // carries no note.
        intent.putExtra("interactNoteBean", interactNoteBean);
        startActivity(intent);
    }
    /**
     * Set from the first entry of a verified, non-empty note reply. A later empty or unverified
     * reply keeps the previous value.
     */
    private GetInteractNoteRsp interactNoteBean;

    class interactNotesListener implements Response.Listener<BaseBeanRsp<GetInteractNoteRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInteractNoteRsp> getInteractNoteRspBaseBeanRsp) {
            // An unverified or empty reply leaves the announcement block as it was; only the
            // network-error path hides it.
            if (getInteractNoteRspBaseBeanRsp.verification && getInteractNoteRspBaseBeanRsp.data != null && getInteractNoteRspBaseBeanRsp.data.size() > 0) {
                ActivityMoveDiscloseList.this.interactNoteBean = getInteractNoteRspBaseBeanRsp.data.get(0);
                disclose_relative.setVisibility(View.VISIBLE);
                mixtureTextView.setText(getInteractNoteRspBaseBeanRsp.data.get(0).note);
                GlideTools.GlideGif(ActivityMoveDiscloseList.this,getInteractNoteRspBaseBeanRsp.data.get(0).imageurl,disclose_img,R.drawable.disclose);
            }
        }
    }
}
