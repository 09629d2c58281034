/*
 * Shows the detail screen for one posted item passed in through the "bean" intent extra. The
 * screen has a header view with the author, text, image grid, praise count and praiser avatars,
 * followed by an expandable list of comments whose replies appear as children. getData sends the
 * paged comment request and also refreshes the header counts; Volley listeners then fill the
 * adapter and end the pull-to-refresh state. Pull-down, a successful comment delete and a
 * COMMENTDATA broadcast each reset pageIndex to 1 and reload, while load-more works out the next
 * page from the current group count. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package hnzx.pydaily.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import java.io.Serializable;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.IShowGridViewAdapter;
import hnzx.pydaily.adapter.UserDynamicGridAdapter;
import hnzx.pydaily.adapter.UserDynamicIshowAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogDiscussDynamicIshowComment;
import hnzx.pydaily.dialog.DialogDiscussDynamicIshowSourceComment;
import hnzx.pydaily.dialog.DialogSureDynamic;
import hnzx.pydaily.dialog.DialogUserDynamicChoice;
import hnzx.pydaily.dialog.FragmentIShowCommentDialog;
import hnzx.pydaily.dialog.FragmentIShowCommentDynamicDialog;
import hnzx.pydaily.pullableview.PullableExpandableListView;
import hnzx.pydaily.pulltorefresh.PullToRefreshLayout;
import hnzx.pydaily.requestbean.BeanGetActivestatesList;
import hnzx.pydaily.requestbean.BeanGetSourcePraise;
import hnzx.pydaily.requestbean.BeanSetInteractCommentDelete;
import hnzx.pydaily.requestbean.BeanSetInteractList;
import hnzx.pydaily.requestbean.BeanSetSourceSharePraise;
import hnzx.pydaily.requestbean.GetIshowDiscussListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivestatesListBean;
import hnzx.pydaily.responbean.GetDiscussListRsp1;
import hnzx.pydaily.responbean.GetDynamicShareListBean;
import hnzx.pydaily.responbean.SetInteractCommentDeleteBean;
import hnzx.pydaily.responbean.SetSharePraiseBean;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.TimeType;
import hnzx.pydaily.view.CircularImage;
import hnzx.pydaily.view.NoScrollGridView;

import java.util.ArrayList;

/**
 * 功能描述：个人动态详情！
 */

public class ActivityUserDynamicIshow extends SlidingActivity {
    /**
     * Inflated once in initHeadView and added to contenView as a list header; its child widgets
     * are kept as fields so the response listeners can update them later.
     */
    View mHeadView;
    TextView name3, comment3, time3, comment_num3, jiantou3;
    CircularImage img_head3;
    NoScrollGridView gridview;//9宫格
    ImageView img_big;//大图
    CheckedTextView zan_num3;//赞
    /**
     * The item shown on this screen, read from the "bean" extra. initViews, initHeadView and most
     * requests read it directly, so the extra must be present when the activity starts.
     */
    GetActivestatesListBean bean;

    TextView title, num;
    PullToRefreshLayout refreshView;
    PullableExpandableListView contenView;
    GridView gridview_head;

    /**
     * pageIndex is 1-based. Listeners compare it with 1 to choose between replacing and appending
     * comments, and between refreshFinish and loadmoreFinish.
     */
    int pageSize = 10, pageIndex = 1;

    UserDynamicIshowAdapter mAdapter;
    GetIshowDiscussListReq mRequest;
    /**
     * Holds every comment page loaded so far; a page-1 response replaces it with the response list
     * itself.
     */
    ArrayList<GetDiscussListRsp1> discussNewList = new ArrayList<GetDiscussListRsp1>();

    IShowGridViewAdapter mGridViewAdapter;
    BeanGetActivestatesList mHeadRequest;
    UserDynamicGridAdapter mGridAdapter;
    /**
     * Broadcast action for comment changes. The IntentFilter and the comment dialogs must use this
     * same string for the reload to fire.
     */
    String COMMENTDATA = "ISHOW1COMMENTDATA";
    FrameLayout mHeadImgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_ishow);
        // Without this extra, bean stays null and initViews throws on bean.sourceid.
        if (getIntent().hasExtra("bean")) {
            bean = (GetActivestatesListBean) getIntent().getSerializableExtra("bean");
        }
        title = (TextView) findViewById(R.id.title);
        num = (TextView) findViewById(R.id.num);
        refreshView = (PullToRefreshLayout) findViewById(R.id.refreshView);
        contenView = (PullableExpandableListView) findViewById(R.id.contenView);

        title.setText("详情");
        title.setTextColor(Color.GRAY);
        // initViews must run before getData because it creates mRequest and mHeadRequest, which
        // getData fills and sends.
        initViews();
        getData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(COMMENTDATA);
        registerReceiver(receiver, filter);
    }

    void initViews() {
        num.setVisibility(View.GONE);

        // One request object is reused for every page; getData only overwrites its pageIndex
        // before each send.
        mRequest = new GetIshowDiscussListReq();
        mRequest.sourceid = bean.sourceid;
        mRequest.pageSize = pageSize;

        mHeadRequest = new BeanGetActivestatesList();

        mGridAdapter = new UserDynamicGridAdapter(this);
        refreshView.requestLayout();
        refreshView.setOnRefreshListener(new refreshListener());
        mAdapter = new UserDynamicIshowAdapter(this);
        // Called before setAdapter because initHeadView ends with addHeaderView, and older
        // ListView versions reject headers added after an adapter is set.
        initHeadView();
        // Removes the default expand arrow; groups are expanded in code after each load instead.
        contenView.setGroupIndicator(null);
        contenView.setAdapter(mAdapter);
        contenView.setOnGroupClickListener(new expandGroupListener());
        contenView.setOnChildClickListener(new expandChildListener());
        contenView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    //拉加载
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
// 下拉刷新操作
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            if (mAdapter.getGroupCount() % pageSize == 0) {
                // Assumes a full last page means more may follow. With 20 groups, 20 % 10 == 0
                // gives pageIndex 3; with 15 groups the toast shows instead; with 0 groups this
                // requests page 1 again.
                pageIndex = mAdapter.getGroupCount() / pageSize + 1;
                getData();
            } else {
                Toast.makeText(ActivityUserDynamicIshow.this, "已经全部加载完", Toast.LENGTH_SHORT).show();
                refreshView.loadmoreFinish(0);
            }
        }
    }

    class expandGroupListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
            // Compares the comment author with the logged-in user's id, using 0 when nobody is
            // logged in. On a match a dialog with type 2 leads to deletion; otherwise a dialog
            // with type 32 opens the reply dialog.
            if (mAdapter.getGroup(groupPosition).userid == (App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0)) {
                new DialogUserDynamicChoice(ActivityUserDynamicIshow.this, 2, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int postion, int viewType) {
                        BeanSetInteractCommentDelete delRequest = new BeanSetInteractCommentDelete();
                        delRequest.commentid = mAdapter.getGroup(groupPosition).commentid;
                        delRequest.userid = App.getInstance().getLoginUser().userid;
                        // The result goes to setIshowCommentDelListener, which reloads page 1 on
                        // success.
                        App.getInstance().requestJsonData(delRequest, new setIshowCommentDelListener(), null);
                    }
                }).show();
            } else {
                new DialogUserDynamicChoice(ActivityUserDynamicIshow.this, 32, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int postion, int viewType) {
                        // The reply dialog receives the comment's newsid, the commentid as a
                        // string, and COMMENTDATA, the action the receiver here listens for.
                        new DialogDiscussDynamicIshowComment(ActivityUserDynamicIshow.this, mAdapter.getGroup(groupPosition).newsid, mAdapter.getGroup(groupPosition).commentid + "", COMMENTDATA).show();
                    }
                }).show();
            }
            // Returning true consumes the click, so tapping a group header does not collapse it
            // and the groups expanded by dataListener stay open.
            return true;
        }
    }

    class expandChildListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
            // A reply's userid is a String and is parsed here; a non-numeric value throws
            // NumberFormatException before any dialog shows. Ownership decides delete or reply, as
            // for groups.
            if (Integer.parseInt((mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).userid)) == (App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0)) {
                new DialogUserDynamicChoice(ActivityUserDynamicIshow.this, 2, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int postion, int viewType) {
                        BeanSetInteractCommentDelete delRequest = new BeanSetInteractCommentDelete();
                        // Deletes the reply itself by its own commentid, not the parent group's.
                        delRequest.commentid = mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).commentid;
                        delRequest.userid = App.getInstance().getLoginUser().userid;
                        App.getInstance().requestJsonData(delRequest, new setIshowCommentDelListener(), null);
                    }
                }).show();
            } else {
                new DialogUserDynamicChoice(ActivityUserDynamicIshow.this, 32, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int postion, int viewType) {
                        new DialogDiscussDynamicIshowComment(ActivityUserDynamicIshow.this, mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).newsid, mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).commentid + "", COMMENTDATA).show();
                    }
                }).show();
            }
            // Returning false leaves the click unconsumed by this listener.
            return false;
        }
    }

    class setIshowCommentDelListener implements Response.Listener<BaseBeanRsp<SetInteractCommentDeleteBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentDeleteBean> response) {
            // Acts only on a verified, non-empty response. State 1 reloads page 1, and the server
            // message is toasted whatever the state.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    pageIndex = 1;
                    getData();
                }
                Toast.makeText(ActivityUserDynamicIshow.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    void getData() {
        // The current pageIndex is copied into the reused request just before sending. Every call
        // also refetches the header counts through upHeadData.
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
        upHeadData();
    }


    void upHeadData() {
        // Sent with the logged-in user's id, so the returned selfpraise describes that user.
        mHeadRequest.userid = App.getInstance().getLoginUser().userid;
        mHeadRequest.sourceid = bean.sourceid;
        mHeadRequest.mainclassid = bean.mainclass;
        App.getInstance().requestJsonData(mHeadRequest, new dataHeadListener(), null);
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp1>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp1> response) {
            // Page 1 replaces the list and later pages append to it. The whole accumulated list is
            // then handed to the adapter, not just the new page.
            if (response.verification) {
                if (pageIndex == 1) {
                    discussNewList = response.data;
                } else {
                    discussNewList.addAll(response.data);
                }
                mAdapter.addAll(discussNewList);
                // Expands every group so all replies show without a tap.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    contenView.expandGroup(i);
                }
            }
            // Runs even when verification fails, so the refresh or load-more indicator always
            // stops.
            if (pageIndex == 1)
                refreshView.refreshFinish(0);
            else
                refreshView.loadmoreFinish(0);
        }
    }

    class dataHeadListener implements Response.Listener<BaseBeanRsp<GetActivestatesListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetActivestatesListBean> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                GetActivestatesListBean b = response.data.get(0);
                // Overwrites the counts that initHeadView first took from the intent bean with
                // fresh server values. A selfpraise of 0 leaves the button unchecked; any other
                // value checks it.
                zan_num3.setText(b.support + "");
                zan_num3.setChecked(b.selfpraise == 0 ? false : true);
                comment_num3.setText(b.commentcount + "");
            }
        }
    }

    public void initHeadView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.headview_user_dynamic_ishow, null);
        name3 = (TextView) mHeadView.findViewById(R.id.name3);
        comment3 = (TextView) mHeadView.findViewById(R.id.comment3);
        time3 = (TextView) mHeadView.findViewById(R.id.time3);
        zan_num3 = (CheckedTextView) mHeadView.findViewById(R.id.zan_num3);
        comment_num3 = (TextView) mHeadView.findViewById(R.id.comment_num3);
        img_head3 = (CircularImage) mHeadView.findViewById(R.id.img_head3);
        jiantou3 = (TextView) mHeadView.findViewById(R.id.jiantou3);
        gridview = (NoScrollGridView) mHeadView.findViewById(R.id.gridview);
        img_big = (ImageView) mHeadView.findViewById(R.id.img_big);
        gridview_head = (GridView) mHeadView.findViewById(R.id.gridview_head);
        mHeadImgLayout = (FrameLayout) mHeadView.findViewById(R.id.mHeadImgLayout);
        mHeadView.findViewById(R.id.head_jiantou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityUserDynamicIshow.this, ActivityUserDynamicHead.class);
                // Passes the praiser list that praiseListListener loaded to
                // ActivityUserDynamicHead, cast to Serializable for the extra.
                intent.putExtra("mImgResult", (Serializable) mGridAdapter.getList());
                IntentUtils.getInstance().startActivity(ActivityUserDynamicIshow.this, intent);
            }
        });

        // Header fields are first filled from the passed bean; dataHeadListener later refreshes
        // only the praise and comment counts.
        name3.setText(bean.username);
        comment3.setText(bean.title);
        time3.setText(TimeType.time(bean.addtime));
        zan_num3.setText(bean.support + "");
        zan_num3.setChecked(bean.selfpraise == 0 ? false : true);
        comment_num3.setText(bean.commentcount + "");

        gridview_head.setAdapter(mGridAdapter);
        // Fetches the praiser avatars for this item; praiseListListener shows them or hides their
        // layout.
        BeanGetSourcePraise r = new BeanGetSourcePraise();
        r.clueid = bean.sourceid;
        App.getInstance().requestJsonData(r, new praiseListListener(), null);

        GlideTools.Glide(this, bean.portrait, img_head3, R.drawable.pinglun_photo);


        jiantou3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteIshow();
            }
        });


        // The multi-image grid is always the one shown here, and the single large image stays
        // hidden.
        gridview.setVisibility(View.VISIBLE);
        img_big.setVisibility(View.GONE);
        mGridViewAdapter = new IShowGridViewAdapter();
        gridview.setAdapter(mGridViewAdapter);
        mGridViewAdapter.addAll(bean.images);
        zan_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks both the stored flag and the button state, so a second tap is blocked
                // even before bean.selfpraise is updated.
                if (bean.selfpraise == 1 || zan_num3.isChecked()) {
                    Toast.makeText(ActivityUserDynamicIshow.this, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                } else {
                    dianzan(bean.sourceid, 1, bean.selfpraise == 1 ? true : false);
                }
            }
        });
        // The header is attached last, after all its widgets and listeners are set up.
        contenView.addHeaderView(mHeadView);
    }

    //点赞用户头像列表
    class praiseListListener implements Response.Listener<BaseBeanRsp<GetDynamicShareListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDynamicShareListBean> response) {
            // Hidden first, so a failed response or an empty supportlist leaves no stale avatar
            // row; it becomes visible only when at least one praiser comes back.
            mHeadImgLayout.setVisibility(View.GONE);
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).supportlist != null && response.data.get(0).supportlist.size() > 0) {
                    mHeadImgLayout.setVisibility(View.VISIBLE);
                    mGridAdapter.setList(response.data.get(0).supportlist);
                }
            }
        }
    }



    /**
     * Opens a dialog with type 31; only viewType 4 leads on to a confirmation dialog, and only
     * confirming sends the delete request.
     */
    void deleteIshow() {//删除该条信息
        new DialogUserDynamicChoice(this, 31, new DialogUserDynamicChoice.DialogUserDynamicListener() {
            @Override
            public void execute(int postion, int viewType) {
                if (viewType == 4) {//删除该条信息
                    new DialogSureDynamic(ActivityUserDynamicIshow.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                        @Override
                        public void onSuccess() {
                            BeanSetInteractList r = new BeanSetInteractList();
                            r.releaseuid = App.getInstance().getLoginUser().userid;
                            r.sourceid = bean.sourceid;
                            // The result is handled by setListListener, which closes the screen on
                            // success.
                            App.getInstance().requestJsonData(r, new setListListener(), null);
                        }
                    }).show(getSupportFragmentManager(), "");
                }
            }
        }).show();
    }

    class setListListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(ActivityUserDynamicIshow.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {
                    // Result code 1 is set before finish, so the calling screen can tell the item
                    // was deleted.
                    setResult(1);
                    finish();
                }
            }
        }
    }

    /**
     * Builds the praise request from the intent bean's sourceid and the logged-in user, with
     * operationtype set to 2.
     */
    void dianzan(int sourceid, int operationType, boolean isDel) {
        BeanSetSourceSharePraise r = new BeanSetSourceSharePraise();
        r.clueid = bean.sourceid;
        r.userid = App.getInstance().getLoginUser().userid;
        r.operationtype = 2;
        r.username = App.getInstance().getLoginUser().userName;
        App.getInstance().requestJsonData(r, new praiseListener(), null);
    }


    class praiseListener implements Response.Listener<BaseBeanRsp<SetSharePraiseBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetSharePraiseBean> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    Toast.makeText(ActivityUserDynamicIshow.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    // Updates the count locally without refetching the header: a displayed "12"
                    // becomes "13". The text must hold a plain integer or parseInt throws.
                    zan_num3.setText((Integer.parseInt(zan_num3.getText().toString()) + 1) + "");
                    zan_num3.setChecked(true);
                    // Setting the flag makes later taps hit the already-praised toast in the click
                    // handler.
                    bean.selfpraise = 1;
                } else if (response.data.get(0).state == 2) {
                    Toast.makeText(ActivityUserDynamicIshow.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
                // Reloads the praiser avatars after any verified response, so a new praiser
                // appears in the header row.
                BeanGetSourcePraise r = new BeanGetSourcePraise();
                r.clueid = bean.sourceid;
                App.getInstance().requestJsonData(r, new praiseListListener(), null);

            }
        }
    }

    public void discuss(View view) {
        // Opens the top-level comment dialog for this item, with null as the second argument and
        // COMMENTDATA as the reload action.
        new DialogDiscussDynamicIshowSourceComment(this, bean.sourceid, null, COMMENTDATA).show();
    }

    /**
     * Any broadcast with the COMMENTDATA action resets to page 1 and reloads comments and header
     * counts.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex = 1;
            getData();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Both commit listeners reload from page 1, the same way a pull-down refresh does.
     */
    class myIshowCommentCommitListener implements FragmentIShowCommentDynamicDialog.MyIshowCommentCommitListener {
        @Override
        public void commit() {
            pageIndex = 1;
            getData();
        }
    }

    class myIshowCommentCommitListener1 implements FragmentIShowCommentDialog.MyIshowCommentCommitListener {
        @Override
        public void commit() {
            pageIndex = 1;
            getData();
        }
    }

}
