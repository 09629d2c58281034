/*
 * Shows one dynamic post from the serialized bean extra as a list header, with the post's paged
 * comments below it. onCreate binds the views, then initViews builds the requests and adapters,
 * and getData fetches the comment page and the live support and comment counts. Each network reply
 * lands in one of the inner listener classes, which update the adapters, the header views and the
 * shared pageIndex. Posting, replying and deleting go through dialogs, and a broadcast with ACTION
 * reloads the first page while the screen is started.
 */
package hnzx.pydaily.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.UserDynamicGridAdapter;
import hnzx.pydaily.adapter.UserDynamicIshowCommentAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogDiscussDynamicIshowComment;
import hnzx.pydaily.dialog.DialogDiscussDynamicIshowSourceComment;
import hnzx.pydaily.dialog.DialogSureDynamic;
import hnzx.pydaily.dialog.DialogUserDynamicChoice;
import hnzx.pydaily.pulltorefresh.PullToRefreshLayout;
import hnzx.pydaily.requestbean.BeanGetActivestatesList;
import hnzx.pydaily.requestbean.BeanGetInteractDynamicCommentSupportList;
import hnzx.pydaily.requestbean.BeanSetInteractCommentDelete;
import hnzx.pydaily.requestbean.BeanSetInteractCommentSupport;
import hnzx.pydaily.requestbean.GetIshowDiscussListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivestatesListBean;
import hnzx.pydaily.responbean.GetDiscussListRsp1;
import hnzx.pydaily.responbean.GetDynamicShareListBean;
import hnzx.pydaily.responbean.GetInteractDetialBean;
import hnzx.pydaily.responbean.SetInteractCommentDeleteBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.TimeType;
import hnzx.pydaily.view.CircularImage;

import java.io.Serializable;

public class ActivityUserDynamicIshowComment extends SlidingActivity {

    LinearLayout newscomment;
    TextView title, num;
    PullToRefreshLayout mPulltoRefresh;
    ListView mListView;
    /**
     * Request for the avatars of users who supported the post; it is reused after each successful
     * support so the grid shows the new supporter.
     */
    BeanGetInteractDynamicCommentSupportList mRequestZanImg;//赞头像请求
    /**
     * Request for the current support and comment counts of the post, filled in by upHeadData on
     * every getData call.
     */
    BeanGetActivestatesList mHeadRequest;//获取赞评数
    View mHeadView;//头部控件
    UserDynamicGridAdapter mGridAdapter;
    //动态数据
    GetActivestatesListBean bean;
    //数据
    CircularImage img_head1;
    TextView name1, comment1, time1, comment_num1, jiantou1, details1;
    CheckedTextView zan_num1;
    ImageView img1;
    GridView gridview;
    FrameLayout mHeadImgLayout;
    //适配器
    UserDynamicIshowCommentAdapter mAdapter;
    /**
     * Used both as the broadcast action this screen listens for and as the action string handed to
     * the comment dialogs, so their broadcast triggers a reload here.
     */
    public static String ACTION = "ActivityUserDynamicIshowComment";
    GetIshowDiscussListReq mRequest;
    /**
     * Fixed page size that onLoadMore also uses to decide whether more pages can exist.
     */
    int pageSize = 10;
    /**
     * One-based page number shared by getData and the listeners; reset to 1 on refresh and moved
     * back by one when a load-more fails.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_news);
        // bean stays null without this extra, and initViews reads it straight away, so callers
        // must always pass it.
        if (getIntent().hasExtra("bean"))
            bean = (GetActivestatesListBean) getIntent().getSerializableExtra("bean");
        newscomment = (LinearLayout) findViewById(R.id.newscomment);
        title = (TextView) findViewById(R.id.title);
        num = (TextView) findViewById(R.id.num);
        mPulltoRefresh = (PullToRefreshLayout) findViewById(R.id.mPulltoRefresh);
        mListView = (ListView) findViewById(R.id.mListView);
        title.setText("详情");
        title.setTextColor(Color.GRAY);
        // initViews must run before getData because it creates mRequest and mHeadRequest, which
        // getData only fills in and sends.
        initViews();
        getData();
    }

    void initViews() {
        num.setVisibility(View.GONE);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        //get集合请求
        mRequest = new GetIshowDiscussListReq();
        // The list request takes the bean's subclass as its source id and the bean's sourceid as
        // its comment id, and the same sourceid serves as comment id in the avatar, support and
        // delete requests.
        mRequest.sourceid = bean.subclass;
        mRequest.commentid = bean.sourceid;
        mRequest.pageSize = pageSize;
        //请求头像数据
        mRequestZanImg = new BeanGetInteractDynamicCommentSupportList();
        mRequestZanImg.commentid = bean.sourceid;
        //请求头数据
        mHeadRequest = new BeanGetActivestatesList();
        // 这里进行对象初始化
        mAdapter = new UserDynamicIshowCommentAdapter(ActivityUserDynamicIshowComment.this, new UserDynamicIshowCommentAdapter.ItemListener() {

            @Override
            public void OnClick(final int position) {
                // A comment counts as the user's own only when its userid equals the logged-in
                // user's id; when no one is logged in the comparison value is 0.
                if (mAdapter.getList().get(position).userid == (App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0)) {
                    // Own comment: the dialog is opened with mode 2, and its callback deletes the
                    // comment, with the listener flag false so the list reloads instead of closing
                    // the screen.
                    new DialogUserDynamicChoice(ActivityUserDynamicIshowComment.this, 2, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                        @Override
                        public void execute(int state, int color) {
                            BeanSetInteractCommentDelete mRequest = new BeanSetInteractCommentDelete();
                            mRequest.commentid = mAdapter.getList().get(position).commentid;
                            mRequest.userid = App.getInstance().getLoginUser().userid;
                            App.getInstance().requestJsonData(mRequest, new setIshowCommentDelListener(false), null);
                        }
                    }
                    ).show();//弹出框
                } else {
                    // Other users' comment: the dialog is opened with mode 32, and its callback
                    // opens a reply dialog for that comment's news id and comment id.
                    new DialogUserDynamicChoice(ActivityUserDynamicIshowComment.this, 32, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                        @Override
                        public void execute(int state, int color) {
                            new DialogDiscussDynamicIshowComment(ActivityUserDynamicIshowComment.this, mAdapter.getList().get(position).newsid, mAdapter.getList().get(position).commentid + "", ACTION).show();
                        }
                    }).show();//弹出框
                }
            }
        });
        mGridAdapter = new UserDynamicGridAdapter(this);
        mListView.setAdapter(mAdapter);
        // Builds the header and adds it to the list; it also fires the first avatar request.
        initHeadView();
    }

    void getData() {
        // The page number is copied into the shared request just before sending, so the reply
        // handler reads the same pageIndex it was sent with unless another call changes it
        // meanwhile.
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
        // Each list load also refreshes the header's support and comment counts.
        upHeadData();
    }

    void upHeadData() {
        mHeadRequest.userid = App.getInstance().getLoginUser().userid;
        mHeadRequest.sourceid = bean.sourceid;
        mHeadRequest.mainclassid = bean.mainclass;
        App.getInstance().requestJsonData(mHeadRequest, new dataHeadListener(), null);
    }

    public void discuss(View view) {
        // Opens the dialog for commenting on the post itself, passing ACTION so a new comment
        // triggers a reload through the receiver.
        new DialogDiscussDynamicIshowSourceComment(ActivityUserDynamicIshowComment.this, bean.subclass, bean.sourceid + "", ACTION).show();
    }

    public void initHeadView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.headview_user_dynamic_ishow_comment, null);
        name1 = (TextView) mHeadView.findViewById(R.id.name1);
        comment1 = (TextView) mHeadView.findViewById(R.id.comment1);
        time1 = (TextView) mHeadView.findViewById(R.id.time1);
        zan_num1 = (CheckedTextView) mHeadView.findViewById(R.id.zan_num1);
        comment_num1 = (TextView) mHeadView.findViewById(R.id.comment_num1);
        details1 = (TextView) mHeadView.findViewById(R.id.details1);
        jiantou1 = (TextView) mHeadView.findViewById(R.id.jiantou1);
        img1 = (ImageView) mHeadView.findViewById(R.id.img1);
        img_head1 = (CircularImage) mHeadView.findViewById(R.id.img_head1);
        gridview = (GridView) mHeadView.findViewById(R.id.gridview);
        mHeadImgLayout = (FrameLayout) mHeadView.findViewById(R.id.mHeadImgLayout);
        mHeadView.findViewById(R.id.head_jiantou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityUserDynamicIshowComment.this, ActivityUserDynamicHead.class);
                // The supporter list currently shown in the grid is passed as a Serializable extra
                // to the supporter screen.
                intent.putExtra("mImgResult", (Serializable) mGridAdapter.getList());
                IntentUtils.getInstance().startActivity(ActivityUserDynamicIshowComment.this, intent);
            }
        });
        name1.setText(bean.username);
        comment1.setText(bean.note);
        // Header fields first show the values from the bean extra; dataHeadListener later replaces
        // the support and comment counts with server values.
        time1.setText(TimeType.time(bean.addtime));
        zan_num1.setText("" + bean.support);
        // Any nonzero selfpraise marks the support button as checked.
        zan_num1.setChecked(bean.selfpraise == 0 ? false : true);
        comment_num1.setText("" + bean.commentcount);
        details1.setText(bean.title);
        //请求头像
        App.getInstance().requestJsonData(mRequestZanImg, new praiseListListener(), null);
        //设置图片
        img1.getLayoutParams().width = ScreenUtil.getScreenWidth(this) / 5;
        img1.getLayoutParams().height = ScreenUtil.getScreenWidth(this) / 5;
        gridview.setAdapter(mGridAdapter);
        // With no images an empty path is passed, leaving the placeholder drawable to show.
        GlideTools.Glide(this, bean.images != null && bean.images.size() > 0 ? bean.images.get(0) : "", img1, R.drawable.pic_dongtai);
        //设置头像
        GlideTools.Glide(this, bean.portrait != null ? bean.portrait : "", img_head1, R.drawable.dongtai_touxian);
        jiantou1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteIshow();
            }
        });
        zan_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the bean flag and the checked state are tested, because dataHeadListener
                // updates only the checked state and not bean.selfpraise.
                if (bean.selfpraise == 1 || zan_num1.isChecked())
                    Toast.makeText(ActivityUserDynamicIshowComment.this, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                else dianzan(bean.sourceid, 1, bean.selfpraise == 1 ? true : false);//成功以后设置红色然后先设置checkbox然后刷新
            }
        });
        mListView.addHeaderView(mHeadView);
    }

    void deleteIshow() {
        // The choice dialog is opened with mode 31, and deletion continues only when its callback
        // reports color 4 and the user then confirms.
        new DialogUserDynamicChoice(ActivityUserDynamicIshowComment.this, 31, new DialogUserDynamicChoice.DialogUserDynamicListener() {
            @Override
            public void execute(int state, int color) {
                if (color == 4) {
                    new DialogSureDynamic(ActivityUserDynamicIshowComment.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                        @Override
                        public void onSuccess() {
                            BeanSetInteractCommentDelete mRequest = new BeanSetInteractCommentDelete();
                            mRequest.commentid = bean.sourceid;
                            mRequest.userid = App.getInstance().getLoginUser().userid;
                            // The listener flag is true here, so a successful delete closes the
                            // screen instead of reloading.
                            App.getInstance().requestJsonData(mRequest, new setIshowCommentDelListener(true), null);
                        }
                    }).show(getSupportFragmentManager(), "");
                }
            }
        }).show();//弹出框
    }

    /**
     * The request always uses bean.sourceid as the comment id and the logged-in user's id,
     * whatever arguments are passed.
     */
    void dianzan(int sourceid, int type, boolean isDianzan) {
        BeanSetInteractCommentSupport mSelector = new BeanSetInteractCommentSupport();
        mSelector.commentid = bean.sourceid;
        mSelector.userid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(mSelector, new setIshowCommentZanListener(), null);
    }

    /**
     * Any broadcast with ACTION, such as one sent after a comment is posted, reloads from page 1
     * and refreshes the header counts.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex = 1;
            getData();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // 动态注册一个广播接收器，这个广播接收器主要是接收相关的信息
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // Registered in onStart and unregistered in onStop, so broadcasts arriving while the
        // screen is stopped are not handled.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        // 动态注销广播接收器
        unregisterReceiver(receiver);
        super.onStop();
    }

    public void back(View v) {
        // Result code 1 is set before finishing so the calling screen receives it.
        setResult(1);
        finish();
    }

    /**
     * Handles the support reply: the server message is always shown, but the counter and checked
     * state change only when the first entry's state is 1.
     */
    class setIshowCommentZanListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> response) {
            if (response.verification) {
                Toast.makeText(ActivityUserDynamicIshowComment.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {//点赞成功
                    // The new count is derived from the visible text, for example "5" becomes "6",
                    // rather than being read from the server.
                    zan_num1.setText("" + (Integer.parseInt(zan_num1.getText().toString()) + 1));
                    zan_num1.setChecked(true);//设置红色
                    bean.selfpraise = 1;//设置为点过赞
                    // The avatar request is sent again so the new supporter appears in the grid.
                    App.getInstance().requestJsonData(mRequestZanImg, new praiseListListener(), null);
                }
            }
        }
    }


    //列表监听
    class dataListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp1>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp1> response) {
            if (response.verification) {//第一次请求需要清空
                // Page 1 replaces the whole list and later pages are appended, so a refresh never
                // keeps stale comments.
                if (pageIndex == 1) mAdapter.setList(response.data);
                else mAdapter.addAll(response.data);
                if (pageIndex == 1) mPulltoRefresh.refreshFinish(0);
                else mPulltoRefresh.loadmoreFinish(0);
            } else {
                if (pageIndex == 1) mPulltoRefresh.refreshFinish(0);
                else {
                    // A failed load-more moves the page back, for example from 3 to 2, so the next
                    // load-more asks for page 3 again.
                    pageIndex--;
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    //赞列表
    class praiseListListener implements Response.Listener<BaseBeanRsp<GetDynamicShareListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDynamicShareListBean> response) {
            // The avatar block is hidden first and shown again only when the first entry carries a
            // non-empty supportlist, so empty or failed replies leave it hidden.
            mHeadImgLayout.setVisibility(View.GONE);
            if (response.verification && response.data != null && response.data.size() > 0)
                if (response.data.get(0).supportlist != null && response.data.get(0).supportlist.size() > 0) {
                    mHeadImgLayout.setVisibility(View.VISIBLE);
                    mGridAdapter.setList(response.data.get(0).supportlist);
                }
        }
    }

    class setIshowCommentDelListener implements Response.Listener<BaseBeanRsp<SetInteractCommentDeleteBean>> {
        /**
         * True when the post itself was deleted, false when a single comment was deleted.
         */
        boolean flag;

        public setIshowCommentDelListener(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentDeleteBean> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0)
                    Toast.makeText(ActivityUserDynamicIshowComment.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // The screen closes or reloads only when the first entry reports state 1; other
                // states just show the server message.
                if (response.data != null && response.data.size() > 0 && response.data.get(0).state == 1) {
                    if (flag) finish();
                    else {
                        pageIndex = 1;
                        getData();
                    }
                }
            }
        }
    }

    //头列表监听
    class dataHeadListener implements Response.Listener<BaseBeanRsp<GetActivestatesListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetActivestatesListBean> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // This local bean shadows the field, so only the header views change and the
                // field's selfpraise and support values stay as received.
                GetActivestatesListBean bean = response.data.get(0);
                zan_num1.setText("" + bean.support);
                zan_num1.setChecked(bean.selfpraise == 0 ? false : true);
                comment_num1.setText("" + bean.commentcount);
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pulling down restarts from page 1, which makes dataListener replace the list.
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // More pages are assumed only when the item count is a whole multiple of the page
            // size: 20 items with a page size of 10 loads page 3, while 15 items shows the
            // end-of-list message.
            if (mAdapter.getCount() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                Toast.makeText(ActivityUserDynamicIshowComment.this, "已经全部加载完", Toast.LENGTH_SHORT).show();
                // The load-more spinner has to be closed here because no request is sent that
                // would close it.
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

}
