/*
 * Shows one user activity item, passed in as the "bean" extra, as a list header above its paged
 * comments, and lets the user like it, comment on it or delete it. onCreate reads the bean,
 * initViews fills the request fields and builds the header, then getData asks for a comment page
 * and for fresh header counts. Whether a response replaces or extends the list depends on the
 * shared pageIndex. Pull-to-refresh, the adapter's UpData callback and the "DYNAMICNEWSDATA"
 * broadcast all reset pageIndex to 1 and reload. A successful like updates the header and
 * re-fetches the supporter grid; a delete closes the screen with result 1.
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

import java.io.Serializable;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.UserDynamicGridAdapter;
import hnzx.pydaily.adapter.UserDynamicNewsAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogDiscuss;
import hnzx.pydaily.dialog.DialogSureDynamic;
import hnzx.pydaily.dialog.DialogUserDynamicChoice;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.pulltorefresh.PullToRefreshLayout;
import hnzx.pydaily.requestbean.BeanGetActivestatesList;
import hnzx.pydaily.requestbean.BeanGetDiscussTop2;
import hnzx.pydaily.requestbean.BeanSetDiscussDel;
import hnzx.pydaily.requestbean.BeanSetDiscussTop;
import hnzx.pydaily.requestbean.GetDiscussListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivestatesListBean;
import hnzx.pydaily.responbean.GetDiscussListRsp;
import hnzx.pydaily.responbean.GetDynamicShareListBean;
import hnzx.pydaily.responbean.SetDiscussListBean;
import hnzx.pydaily.responbean.SetDiscussTopBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.TimeType;
import hnzx.pydaily.view.CircularImage;

public class ActivityUserDynamicNews extends SlidingActivity {

    FrameLayout mHeadImgLayout;
    TextView title;
    ListView mListView;
    UserDynamicNewsAdapter mAdapter;
    UserDynamicGridAdapter mGridAdapter;
    LinearLayout newscomment;
    PullToRefreshLayout mPulltoRefresh;
    View mHeadView;
    TextView name1;
    TextView comment1;
    TextView time1;
    CheckedTextView zan_num1;
    TextView comment_num1;
    ImageView img1;
    CircularImage img_head1;
    TextView details1;
    TextView jiantou1;
    GridView gridview;

    TextView num;

    /**
     * Used only by onLoadMore's divisibility test; the request itself asks for 20 items per page,
     * set in initViews.
     */
    int pageSize = 10;
    /**
     * One-based page counter shared by every load path; 1 means the response replaces the list,
     * anything higher means it is appended.
     */
    int pageIndex = 1;
    /**
     * One request object is reused for every page; getData changes only its pageIndex before each
     * send.
     */
    GetDiscussListReq mRequest = new GetDiscussListReq();
    BeanGetActivestatesList mHeadRequest;
    /**
     * The activity needs this bean: initViews and initHeadView read its fields without a null
     * check.
     */
    GetActivestatesListBean bean;
    /**
     * Fired for the "DYNAMICNEWSDATA" action registered in onCreate. Reloads from the first page so
     * a new comment shows up.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex = 1;
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_dynamic_news);

        if (getIntent().hasExtra("bean"))
            bean = (GetActivestatesListBean) getIntent().getSerializableExtra("bean");

        newscomment = (LinearLayout) findViewById(R.id.newscomment);
        title = (TextView) findViewById(R.id.title);
        num = (TextView) findViewById(R.id.num);
        mPulltoRefresh = (PullToRefreshLayout) findViewById(R.id.mPulltoRefresh);
        mListView = (ListView) findViewById(R.id.mListView);

        title.setText("详情");
        title.setTextColor(Color.GRAY);

        // Must run before getData, because it sets newsid and headid on mRequest and creates
        // mHeadRequest, which upHeadData fills.
        initViews();

        getData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DYNAMICNEWSDATA");
        registerReceiver(receiver, filter);
    }

    void initViews() {
        num.setVisibility(View.GONE);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        // The adapter calls this back to reload from the first page, the same way the receiver
        // does.
        mAdapter = new UserDynamicNewsAdapter(this, bean, new UserDynamicNewsAdapter.UpData() {
            @Override
            public void execute() {
                pageIndex = 1;
                getData();
            }
        });
        mGridAdapter = new UserDynamicGridAdapter(this);

        mListView.setAdapter(mAdapter);

        initHeadView();

        // The comment list is keyed by the item's subclass as the news id and by its sourceid as
        // the head id.
        mRequest.newsid = bean.subclass;
        mRequest.headid = bean.sourceid;
        mRequest.pageSize = 20;
        mHeadRequest = new BeanGetActivestatesList();
    }


    /**
     * Every load also re-requests the header counts, so a refresh or load-more updates the like
     * and comment numbers too.
     */
    void getData() {
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
        upHeadData();

    }

    void upHeadData() {
        // Sends the logged-in user's id, so the selfpraise value that comes back describes the
        // current user.
        mHeadRequest.userid = App.getInstance().getLoginUser().userid;
        mHeadRequest.sourceid = bean.sourceid;
        mHeadRequest.mainclassid = bean.mainclass;
        App.getInstance().requestJsonData(mHeadRequest, new dataHeadListener(), null);
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp> getDiscussListRspBaseBeanRsp) {
            // An unverified response leaves the list unchanged, but still finishes the indicator
            // and takes a load-more's page back.
            if (getDiscussListRspBaseBeanRsp.verification) {

                // pageIndex is read when the response arrives: page 1 replaces the adapter's list
                // and later pages are appended to it.
                if (pageIndex == 1) {
                    mAdapter.setList(getDiscussListRspBaseBeanRsp.data);
                } else {
                    mAdapter.addAll(getDiscussListRspBaseBeanRsp.data);
                }

                // The refresh indicator is finished for page 1 and the load-more indicator for
                // later pages, matching whichever gesture started the request.
                if (pageIndex == 1)
                    mPulltoRefresh.refreshFinish(0);
                else
                    mPulltoRefresh.loadmoreFinish(0);

            } else {
                if (pageIndex == 1)
                    mPulltoRefresh.refreshFinish(0);
                else {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    pageIndex--;
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A count that is a whole multiple of pageSize is taken to mean more pages may exist.
            // For example, 20 items gives 20 % 10 == 0, so page 2 is requested; 13 items gives 3,
            // so the "all loaded" toast is shown. An empty list, 0 % 10 == 0, also requests the
            // next page.
            if (mAdapter.getCount() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                Toast.makeText(ActivityUserDynamicNews.this, "已经全部加载完", Toast.LENGTH_SHORT).show();
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    public void discuss(View v) {
        // Passes the same "DYNAMICNEWSDATA" action string that the receiver in onCreate is
        // registered for.
        new DialogDiscuss(this, bean.subclass, bean.sourceid, "DYNAMICNEWSDATA", false).show();
    }

    /**
     * Fills the header views from the bean, wires their clicks, and asks for the supporter list
     * that feeds the grid.
     */
    public void initHeadView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.headview_user_dynamic_news, null);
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


        name1.setText(bean.username);
        comment1.setText(bean.note);
        time1.setText(TimeType.time(bean.addtime));
        zan_num1.setText("" + bean.support);
        // Any nonzero selfpraise shows the like as already given.
        zan_num1.setChecked(bean.selfpraise != 0);
        comment_num1.setText("" + bean.commentcount);
        details1.setText(bean.title);

        // Passes the grid's current supporter list on; the cast requires the list returned by
        // getList to be Serializable.
        mHeadView.findViewById(R.id.head_jiantou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看头脑里的动态数据 GridView
                Intent it = new Intent(ActivityUserDynamicNews.this, ActivityUserDynamicHead.class);
                it.putExtra("mImgResult", (Serializable) mGridAdapter.getList());
                IntentUtils.getInstance().startActivity(ActivityUserDynamicNews.this, it);
            }
        });

        // This local request shadows the mRequest field, so the comment-list request is left
        // untouched.
        BeanGetDiscussTop2 mRequest = new BeanGetDiscussTop2();
        mRequest.commendid = bean.sourceid;
        App.getInstance().requestJsonData(mRequest, new dateNewZanListlistener(), null);

        // Makes the item image a square one fifth of the screen width, for example 216 by 216 px
        // on a 1080 px wide screen.
        img1.getLayoutParams().width = ScreenUtil.getScreenWidth(this) / 5;
        img1.getLayoutParams().height = ScreenUtil.getScreenWidth(this) / 5;

        gridview.setAdapter(mGridAdapter);

        // Only the first image of the item is shown. An empty string is passed when there are no
        // images, together with the placeholder drawable.
        GlideTools.Glide(this, bean.images != null && bean.images.size() > 0 ? bean.images.get(0) : ""
                , img1, R.drawable.pic_dongtai);

        // 加载头像
        GlideTools.Glide(this, bean.portrait != null ? bean.portrait : ""
                , img_head1, R.drawable.dongtai_touxian);

        // The arrow starts the two-dialog delete flow in deleteNewsComment.
        jiantou1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNewsComment();
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(ActivityUserDynamicNews.this, NewsDetailsActivity.class);
                it.putExtra(BaseConstant.NEWS_ID, bean.subclass);
                IntentUtils.getInstance().startActivity(ActivityUserDynamicNews.this, it);
            }
        });

        details1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ActivityUserDynamicNews.this, NewsDetailsActivity.class);
                it.putExtra(BaseConstant.NEWS_ID, bean.subclass);
                IntentUtils.getInstance().startActivity(ActivityUserDynamicNews.this, it);
            }
        });


        zan_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks both the bean flag and the checked state, because a like made on this
                // screen sets both, while dataHeadListener updates only the checked state.
                if (bean.selfpraise == 1 || zan_num1.isChecked())
                    Toast.makeText(ActivityUserDynamicNews.this, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                else
                    dianzan(bean.sourceid, 1, bean.selfpraise == 1);
            }
        });

        mHeadImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看头脑里的动态数据
                Intent it = new Intent(ActivityUserDynamicNews.this, ActivityUserDynamicHead.class);
                it.putExtra("mImgResult", (Serializable) mGridAdapter.getList());
                IntentUtils.getInstance().startActivity(ActivityUserDynamicNews.this, it);
            }
        });

        // Added only after every header view has been filled and wired.
        mListView.addHeaderView(mHeadView);
    }

    void deleteNewsComment() {
        // The choice dialog's userId and dongtaiType arguments are not used here. Choosing an
        // option leads to a confirmation dialog, and only its onSuccess sends the delete request,
        // keyed by the item's sourceid.
        new DialogUserDynamicChoice(this, 11, new DialogUserDynamicChoice.DialogUserDynamicListener() {
            @Override
            public void execute(int userId, int dongtaiType) {
                DialogSureDynamic mSureDynamic = new DialogSureDynamic(ActivityUserDynamicNews.this, "确定要删除这条评论吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                    @Override
                    public void onSuccess() {

                        BeanSetDiscussDel mRequest = new BeanSetDiscussDel();
                        mRequest.id = bean.sourceid;
                        App.getInstance().requestJsonData(mRequest, new discussListener(), null);
                    }
                });
                mSureDynamic.show(getSupportFragmentManager(), "");
            }
        }).show();
    }

    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> setDiscussListBeanBaseBeanRsp) {
            // The screen finishes whenever the reply is verified and carries at least one item,
            // whatever its state. Result 1 is set only for state 1, or when the message says the
            // comment is already deleted.
            if (setDiscussListBeanBaseBeanRsp.verification) {
                if (setDiscussListBeanBaseBeanRsp.data != null && setDiscussListBeanBaseBeanRsp.data.size() > 0) {
                    Toast.makeText(ActivityUserDynamicNews.this, setDiscussListBeanBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    if (setDiscussListBeanBaseBeanRsp.data.get(0).state == 1 || setDiscussListBeanBaseBeanRsp.data.get(0).msg.endsWith("评论已删除!")) {
                        setResult(1);
                    }
                    finish();
                }
            }

        }
    }

    /**
     * The int parameter named bean shadows the field and holds the id to like. Only type 1 does
     * anything; any other type falls through silently.
     */
    void dianzan(int bean, final int type, final boolean modle) {
        switch (type) {
            case 1:
                if (!modle && !zan_num1.isChecked()) {
                    BeanSetDiscussTop mRequest = new BeanSetDiscussTop();
                    mRequest.userid = App.getInstance().getLoginUser().userid;
                    mRequest.commendid = bean;
                    mRequest.flag = 1;
                    App.getInstance().requestJsonData(mRequest, new dateNewZanlistener(), null);
                } else {
                    Toast.makeText(ActivityUserDynamicNews.this, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    class dateNewZanlistener implements Response.Listener<BaseBeanRsp<SetDiscussTopBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetDiscussTopBean> data) {
            // An empty reply is ignored without a toast.
            if (data.data == null || data.data.isEmpty()) return;
            Toast.makeText(ActivityUserDynamicNews.this, data.data.get(0).msg, Toast.LENGTH_SHORT).show();
            if (data.data.get(0).state == 1) {

                // Increments the shown count by parsing the current text, which is always set from
                // ints. For example, "5" becomes "6". The supporter grid is then fetched again so
                // it includes this user.
                zan_num1.setText("" + (Integer.parseInt(zan_num1.getText().toString()) + 1));
                zan_num1.setChecked(true);
                bean.selfpraise = 1;
                BeanGetDiscussTop2 mRequest = new BeanGetDiscussTop2();
                mRequest.commendid = bean.sourceid;
                App.getInstance().requestJsonData(mRequest, new dateNewZanListlistener(), null);
            }
        }
    }

    class dateNewZanListlistener implements Response.Listener<BaseBeanRsp<GetDynamicShareListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDynamicShareListBean> data) {
            // The grid layout is hidden first and shown again only when a non-empty supportlist
            // arrives, so an empty or failed reply leaves it hidden.
            mHeadImgLayout.setVisibility(View.GONE);

            if (data.data != null && data.data.size() > 0) {
                if (data.data.get(0).supportlist != null && data.data.get(0).supportlist.size() > 0) {
                    mHeadImgLayout.setVisibility(View.VISIBLE);

                    mGridAdapter.setList(data.data.get(0).supportlist);

                }
            }

        }
    }

    /**
     * The receiver is registered in onCreate and released only here, so broadcasts keep arriving
     * while the screen is stopped.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    class dataHeadListener implements Response.Listener<BaseBeanRsp<GetActivestatesListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetActivestatesListBean> data) {
            if (data.verification && data.data != null && data.data.size() > 0) {
                // This local bean shadows the field, so the field's support and selfpraise keep
                // their launch values; only the header views are refreshed.
                GetActivestatesListBean bean = data.data.get(0);
                zan_num1.setText("" + bean.support);
                zan_num1.setChecked(bean.selfpraise != 0);
                comment_num1.setText("" + bean.commentcount);
            }
        }
    }

    public void back(View v) {
        // Always returns result 1, the same code that a successful delete returns.
        setResult(1);
        finish();
    }
}
