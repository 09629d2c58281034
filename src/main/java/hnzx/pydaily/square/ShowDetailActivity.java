/*
 * Shows one square post, passed in as a serialized GetInteractListRsp extra, in a list header: its
 * author, its text with topic links, up to nine images, and its praise and comment counts, with
 * comments paged in twenties below. When the post is present, onCreate fills the header and
 * requests the first page of praisers and the first page of comments. The shared pageIndex field
 * decides which comment page getData fetches and how each reply or error is applied. Tapping
 * praise sends a request; on success it updates the header, broadcasts a refresh and refetches
 * praisers. A share is reported as a collection request whose gift text goes to goldHandler, and a
 * REFRESH broadcast reaches ShowDetailReceiver, which resets the page, reloads comments and can
 * also show a gift.
 */
package hnzx.pydaily.square;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.AutoLinearLayout;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ShowDiscussAdapter;
import hnzx.pydaily.adapter.ShowMoreHeaderAdapter;
import hnzx.pydaily.dialog.DialogShowDiscuss;
import hnzx.pydaily.dialog.DialogShowItemChoice;
import hnzx.pydaily.dialog.DialogShowItemChoiceSelf;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.mine.ActivityUserDynamic;
import hnzx.pydaily.requestbean.GetInteractCommentlistv1Req;
import hnzx.pydaily.requestbean.GetSourcePraiselistReq;
import hnzx.pydaily.requestbean.SetMemberCollectionReq;
import hnzx.pydaily.requestbean.SetSourceSharepraiseReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractCommentlistv1Rsp;
import hnzx.pydaily.responbean.GetInteractListRsp;
import hnzx.pydaily.responbean.GetSourcePraiselistRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
public class ShowDetailActivity extends AutoLayoutActivity implements ShareNewsDialog.ShareListener {

    private XRecyclerView recyclerview;
    private ShowDiscussAdapter adapter;
    /**
     * zan shows the praise count and icon and pinglun the comment count; both sit in the list
     * header, as do nocommentlayout and setTop.
     */
    private TextView zan, pinglun, shuo, other, nocommentlayout, setTop;
    private ImageView moreheader;

    private AutoLinearLayout headslayout;
    /**
     * The post shown; when the extra is missing it is null, and onCreate then makes no requests.
     */
    private GetInteractListRsp listRsps;
    private ShowMoreHeaderAdapter gridadapter;

    /**
     * REFRESH is both the broadcast action this activity registers for and the string extra
     * ShowDetailReceiver reads; SOURCEID is the extra key sent to ShowDetailMoreHeaderActivity.
     */
    public static String REFRESH = "refresh";
    public static String SOURCEID = "sourceid";
    /**
     * Created with the instance, so it exists before onCreate registers it and onDestroy
     * unregisters it.
     */
    BroadcastReceiver receiver = new ShowDetailReceiver(this);
    /**
     * Field initialisation runs on the thread building the activity, which ties this handler to
     * that thread's looper; collectListener and ShowDetailReceiver both send gift text to it.
     */
    Handler goldHandler = new GoldHandler(this);
    /**
     * Static, so it holds the settop flag of the most recently created detail screen and is shared
     * by every instance.
     */
    public static int settop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail);
        listRsps = (GetInteractListRsp) getIntent().getSerializableExtra("GetInteractListRsp");
        other = (TextView) findViewById(R.id.other);
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.fenxiang);
        other.setOnClickListener(new shareClickListener());
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        findViewById(R.id.back).setOnClickListener(new clickListener());
        topTitle.setText("详情");
        shuo = (TextView) findViewById(R.id.shuo);
        shuo.setOnClickListener(new clickListener());
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // The header is inflated without a parent and handed to the wrapper adapter below, so it
        // scrolls as the first row above the comments.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_show_detail_header, null);
        headslayout = (AutoLinearLayout) headerView.findViewById(R.id.heads_layout);
        GridView headGridView = (GridView) headerView.findViewById(R.id.headGridView);
        gridadapter = new ShowMoreHeaderAdapter();
        headGridView.setAdapter(gridadapter);
        nocommentlayout = (TextView) headerView.findViewById(R.id.no_comment_layout);
        pinglun = (TextView) headerView.findViewById(R.id.pinglun);
        setTop = (TextView) headerView.findViewById(R.id.setTop);
        zan = (TextView) headerView.findViewById(R.id.zan);
        moreheader = (ImageView) headerView.findViewById(R.id.moreheader);
        //头部操作
        TextView time = (TextView) headerView.findViewById(R.id.time);
        LinearLayout nine = (LinearLayout) headerView.findViewById(R.id.nine);
        ImageView img8 = (ImageView) headerView.findViewById(R.id.img8);
        ImageView img7 = (ImageView) headerView.findViewById(R.id.img7);
        ImageView img6 = (ImageView) headerView.findViewById(R.id.img6);
        ImageView img5 = (ImageView) headerView.findViewById(R.id.img5);
        ImageView img4 = (ImageView) headerView.findViewById(R.id.img4);
        ImageView img3 = (ImageView) headerView.findViewById(R.id.img3);
        ImageView img2 = (ImageView) headerView.findViewById(R.id.img2);
        ImageView img1 = (ImageView) headerView.findViewById(R.id.img1);
        ImageView img = (ImageView) headerView.findViewById(R.id.img);
        TextView content = (TextView) headerView.findViewById(R.id.content);
        ImageView xiala = (ImageView) headerView.findViewById(R.id.xiala);
        TextView name = (TextView) headerView.findViewById(R.id.name);
        ImageView headPhoto = (ImageView) headerView.findViewById(R.id.headPhoto);

        // Slot i shows image i of the post, so the loop further down needs at most nine images or
        // it runs past the end of this array.
        ImageView[] views = {img, img1, img2, img3, img4, img5, img6, img7, img8};
        xiala.setOnClickListener(new clickListener());
        nine.setOnClickListener(new clickListener());
        zan.setOnClickListener(new clickListener());
        moreheader.setOnClickListener(new clickListener());
        headPhoto.setOnClickListener(new clickListener());
        if (listRsps != null) {
            GlideTools.GlideRound(listRsps.portrait, headPhoto, R.drawable.pinglun_photo);
            name.setText(listRsps.username);
            // Each topic name becomes a link where it first appears in the details text; with
            // details "hello world hello" and topic "hello", only characters 0 to 5 become a link.
            // Empty names and names not found in the text are skipped.
            if (listRsps.topics.size() > 0) {
                String s = listRsps.details;
                SpannableString spanString = new SpannableString(s);
                for (int i = 0; i < listRsps.topics.size(); i++) {
                    String t = listRsps.topics.get(i).topicname;
                    if (!TextUtils.isEmpty(t)) {
                        int leng = spanString.toString().indexOf(t);
                        if (leng >= 0) {
                            spanString.setSpan(new MxgsaSpan(listRsps.topics.get(i).topicid), leng, leng + t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                content.setText(spanString);
            } else {
                content.setText(listRsps.details);
            }
            //设置TextView可点击
            content.setMovementMethod(LinkMovementMethod.getInstance());

            // addtime is taken as epoch milliseconds and turned into a relative label by time().
            time.setText(time(listRsps.addtime));
            pinglun.setText(listRsps.commentcount);
            // isparised == 1 marks a post the user has already praised: it gets the red icon and
            // text, and the zan click branch sends no further request.
            Drawable drawable = listRsps.isparised == 1 ? ContextCompat.getDrawable(this, R.drawable.dongtai_zan_after) :
                    ContextCompat.getDrawable(this, R.drawable.dongtai_zan);
            zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            zan.setTextColor(listRsps.isparised == 1 ? Color.parseColor("#ee0c00") : Color.parseColor("#999999"));
            zan.setText(listRsps.praisecount);
            setTop.setVisibility(listRsps.settop == 1 ? View.VISIBLE : View.GONE);
            settop = listRsps.settop;
            // Only as many slots as there are images are made visible; the rest keep the
            // visibility set in the layout.
            for (int i = 0; i < listRsps.image.size(); i++) {
                views[i].setVisibility(View.VISIBLE);
                GlideTools.GlideNofit(listRsps.image.get(i), views[i], R.drawable.moren_icon);
            }
        }
        // onLoadMore and errorListener ask this comment adapter, not the wrapper that carries the
        // header, for its item count.
        adapter = new ShowDiscussAdapter();
        e wrapperAdapter = new e(adapter);
        wrapperAdapter.a(headerView);
        recyclerview.setAdapter(wrapperAdapter);
        // Both requests need listRsps.sourceid, so they are skipped when no post was passed.
        if (listRsps != null) {
            getheaders();
            getData();
        }
        // Registered once, at creation, so a REFRESH broadcast reloads the comments.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Asks for the first 20 praisers of the post. The viewer's userid is sent when logged in and
     * an empty string otherwise; praiselistDate shows at most six of them.
     */
    void getheaders() {
        GetSourcePraiselistReq req = new GetSourcePraiselistReq();
        req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : "";
        req.clueid = listRsps.sourceid;
        // The header shows the first page of praisers, whichever comment page is loaded.
        req.pageIndex = 1;
        req.pageSize = 20;
        App.getInstance().requestJsonData(req, new praiselistDate(), null);
    }

    /**
     * The comment page. It is reset to 1 by refresh and by ShowDetailReceiver.
     */
    int pageIndex = 1;

    /**
     * Requests comment page pageIndex, 20 per page, for the post. commentlistv1Date applies the
     * reply and errorListener handles a failure. Both read pageIndex when the reply arrives, so
     * changing it before then makes the reply be treated as that other page.
     */
    void getData() {
        GetInteractCommentlistv1Req req = new GetInteractCommentlistv1Req();
        req.sourceid = listRsps.sourceid;
        req.pageIndex = pageIndex;
        req.pageSize = 20;
        App.getInstance().requestJsonData(req, new commentlistv1Date(), new errorListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * Receives the recycler's refresh and load-more callbacks.
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 and refetches.
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A further page is requested only when the item count is a multiple of the page size
            // 20, meaning every loaded page was full: 40 items loads page 3, while 37 items stops
            // here. Zero items also passes this test.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

    /**
     * Turns an epoch-millisecond timestamp into a Chinese relative label measured against the
     * device clock, counting a month as 30 days and a year as 12 such months. A larger unit is
     * used only once the smaller count exceeds its limit, so boundaries show the smaller unit: 90
     * minutes gives min 90 > 60 and hours 1, so "1小时前"; exactly 60 minutes gives "60分钟前"; 24.5
     * hours gives hours 24, not > 24, so "24小时前".
     */
    public static String time(long millisecond) {
        long time = System.currentTimeMillis() - millisecond;
        int minute = 1 * 60 * 1000;
        int hour = 1 * 60 * 60 * 1000;
        // 86,400,000 fits in an int; because time is a long, the divisions below are done in long.
        int day = 1 * 24 * 60 * 60 * 1000;
        long min = time / minute;
        long hours = time / hour;
        long days = time / day;
        long months = days / 30;
        long years = months / 12;
        if (months > 12) {
            return years + "年前";
        } else if (days > 30) {
            return months + "月前";
        } else if (hours > 24) {
            return days + "天前";
        } else if (min > 60) {
            return hours + "小时前";
        } else if (min == 0) {
            return "刚刚";
        } else {
            return min + "分钟前";
        }
    }

    /**
     * Applies a comment-page reply. pageIndex is read when the reply arrives, both to tell the
     * adapter which page the data belongs to and to choose the recycler call that ends the load.
     */
    private class commentlistv1Date implements Response.Listener<BaseBeanRsp<GetInteractCommentlistv1Rsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractCommentlistv1Rsp> response) {
            // Only a verified, non-empty page updates the comment total in the header. An empty or
            // unverified reply shows the no-comment hint on page 1 and keeps it hidden on later
            // pages.
            if (response.verification && response.data.size() > 0) {
                nocommentlayout.setVisibility(View.GONE);
                adapter.notifyData(response.data, pageIndex);
                pinglun.setText(response.total + "");
            } else {
                nocommentlayout.setVisibility(pageIndex == 1 ? View.VISIBLE : View.GONE);
                adapter.notifyData(response.data, pageIndex);
            }
            // Which recycler call ends the request depends on whether this was page 1.
            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
            }
        }
    }

    /**
     * A failed load-more steps pageIndex back, so the next load-more asks for the same page again.
     * If page 3 fails, pageIndex returns to 2, and the next load-more sets it to 3 once more; a
     * failed page 1 leaves pageIndex at 1.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                recyclerview.I();
            }
            if (pageIndex != 1) {
                recyclerview.F();
                pageIndex--;
            }
            // A failure shows the no-comment hint only while no comments are listed.
            nocommentlayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    // 获取点赞用户信息
    private class praiselistDate implements Response.Listener<BaseBeanRsp<GetSourcePraiselistRsp>> {
        /**
         * A verified reply is assumed to hold at least one data entry, whose supportlist feeds the
         * header grid. More than six praisers are cut to the first six, so 20 returned shows
         * entries 0 to 5; an empty list hides the praiser row.
         */
        @Override
        public void onResponse(BaseBeanRsp<GetSourcePraiselistRsp> rsp) {
            if (rsp.verification && rsp.data.get(0).supportlist.size() > 0) {
                if (rsp.data.get(0).supportlist.size() > 6) {
                    List supportlists = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        supportlists.add(rsp.data.get(0).supportlist.get(i));
                    }
                    gridadapter.notifyData(supportlists);
                } else {
                    gridadapter.notifyData(rsp.data.get(0).supportlist);
                }
                headslayout.setVisibility(View.VISIBLE);
            } else {
                headslayout.setVisibility(View.GONE);
            }
        }
    }

    // 点赞结果
    private class praiseDate implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        /**
         * On success (state > 0) the shown count becomes listRsps.praisecount plus one, which
         * requires praisecount to parse as an int. isparised is set so the click branch sends no
         * second praise, and SquareShowActivity.REFRESHDATE is broadcast. A reply with another
         * state shows the server's msg.
         */
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.data.size() > 0 && response.data.get(0).state > 0) {
                zan.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ShowDetailActivity.this,
                        R.drawable.dongtai_zan_after), null, null, null);
                zan.setText((Integer.parseInt(listRsps.praisecount) + 1) + "");
                zan.setTextColor(Color.parseColor("#ee0c00"));
                listRsps.isparised = 1;
                Intent intent = new Intent();
                intent.setAction(SquareShowActivity.REFRESHDATE);
                sendBroadcast(intent);
                //获取最新点赞用户信息
                getheaders();
            } else if (response.data.size() > 0) {
                Toast.makeText(ShowDetailActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches header and toolbar clicks by view id; every branch except back reads listRsps.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    ShowDetailActivity.this.finish();
                    break;
                case R.id.shuo: {
                    // The dialog receives REFRESH, the same action this activity listens for from
                    // onCreate.
                    new DialogShowDiscuss(ShowDetailActivity.this, listRsps.sourceid, 0, REFRESH).show();
                }
                break;
                case R.id.headPhoto: {
                    Intent intent = new Intent(ShowDetailActivity.this, ActivityUserDynamic.class);
                    intent.putExtra("userid", listRsps.userid);
                    IntentUtils.getInstance().startActivity(ShowDetailActivity.this, intent);
                }
                break;
                case R.id.xiala: {
                    // The owner dialog gets the source id, the REFRESHDATE action and the setTop
                    // view. It opens only when the logged-in id equals the poster's id; when
                    // logged out, -10000 is compared instead.
                    int userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : -10000;
                    if (listRsps.userid == userid) {
                        new DialogShowItemChoiceSelf(ShowDetailActivity.this, listRsps.sourceid,
                                SquareShowActivity.REFRESHDATE, setTop, 0).show();
                    } else {
                        new DialogShowItemChoice(ShowDetailActivity.this).show();
                    }
                }
                break;
                case R.id.nine: {
                    Intent intent = new Intent(ShowDetailActivity.this, ShowPicDetailActivity.class);
                    // listRsps.image must be an ArrayList at runtime for this cast to succeed.
                    intent.putStringArrayListExtra("showpics", (ArrayList<String>) listRsps.image);
                    startActivity(intent);
                }
                break;
                case R.id.zan:
                    // Taps are ignored once the post is praised, and logged-out users get a login
                    // prompt instead of a request.
                    if (listRsps.isparised != 1) {
                        if (App.getInstance().isLogin()) {
                            SetSourceSharepraiseReq praiseReq = new SetSourceSharepraiseReq();
                            praiseReq.clueid = listRsps.sourceid;
                            praiseReq.userid = App.getInstance().getLoginUser().userid;
                            praiseReq.operationtype = 2;
                            App.getInstance().requestJsonData(praiseReq, new praiseDate(), null);
                        } else {
                            Toast.makeText(ShowDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.moreheader:
                    Intent intent = new Intent(ShowDetailActivity.this, ShowDetailMoreHeaderActivity.class);
                    intent.putExtra(SOURCEID, listRsps.sourceid);
                    IntentUtils.getInstance().startActivity(ShowDetailActivity.this, intent);
                    break;
            }
        }
    }

    /**
     * Clickable topic span built in onCreate; it receives clicks through the LinkMovementMethod
     * set on the content view.
     */
    class MxgsaSpan extends ClickableSpan implements View.OnClickListener {
        String topicid;

        public MxgsaSpan(String topicid) {
            this.topicid = topicid;
        }

        @Override
        public void onClick(View widget) {
            // Before the topic opens, the TextView's own click listener is replaced with one that
            // does nothing.
            if (widget instanceof TextView) {
                ((TextView) widget).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            Intent intent = new Intent(ShowDetailActivity.this, ShowTopPicDetailActivity.class);
            // topicid must be a decimal integer string, otherwise parseInt throws.
            intent.putExtra(BaseConstant.SHOW_ID, Integer.parseInt(topicid));
            startActivity(intent);
        }

        /**
         * Draws topic links in color_blue without the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(ShowDetailActivity.this, R.color.color_blue));
            ds.setUnderlineText(false);
        }
    }

    class shareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            initShare();
        }
    }

    /**
     * Builds the share data from the post: a title with the author's name, the details as text,
     * the first image if there is one, and the share page for the source id. A missing post shows
     * a failure toast instead.
     */
    void initShare() {
        if (listRsps == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "http://wap.dailynews.example/interact/share.aspx?id=" + listRsps.sourceid;
        String image = null;
        if (listRsps.image != null && listRsps.image.size() > 0) {
            image = listRsps.image.get(0);
        }
        ShareData content = ShareData.initShareData(this, "分享 “ " +
                listRsps.username + " ” 的我秀", listRsps.details, image, url);
        ShareNewsDialog newsDialog = new ShareNewsDialog(this, content);
        newsDialog.setShareListener(this);
        if (!newsDialog.isShowing()) newsDialog.show();
    }

    /**
     * Passes every activity result on to UMShareAPI as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called back by ShareNewsDialog. A logged-in user's share is reported through SetCollect with
     * type 1 and isCollcetc false, which lets collectListener show any gift.
     */
    @Override
    public void setShare(String s) {
        if (App.getInstance().isLogin()) {
            SetCollect(1, false);
        }
    }

    /**
     * Posts a collection record for the post, using its details as the name and its first image,
     * or "", as the thumbnail. shareCollectType goes into the request, and isCollcetc goes only to
     * collectListener.
     */
    void SetCollect(int shareCollectType, boolean isCollcetc) {
        SetMemberCollectionReq collectionReq = new SetMemberCollectionReq();
        collectionReq.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        collectionReq.connectid = listRsps.sourceid;
        collectionReq.connecttype = 17;
        collectionReq.othertype = 1;
        collectionReq.connectname = listRsps.details;
        collectionReq.breviaryimges = listRsps.image != null && listRsps.image.size() > 0 ? listRsps.image.get(0) : "";
        collectionReq.ShareCollectType = shareCollectType;
        App.getInstance().requestJsonData(collectionReq, new collectListener(isCollcetc), null);
    }

    /**
     * Handles the collection reply. With state 1 and isCollcect false, a non-empty gift goes to
     * goldHandler for GoldDialog, and an empty gift shows msg as a toast. Any other state shows
     * msg; an unverified reply does nothing. A verified reply needs at least one data entry.
     */
    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollcect;

        public collectListener(boolean isCollcect) {
            this.isCollcect = isCollcect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification) {
                if (response.data.get(0).state == 1) {
                    if (!isCollcect) {
                        String gift = response.data.get(0).gift;
                        App.getInstance().Log.d("gift===>" + gift);
                        if (gift != null && !gift.equals("")) {
                            App.getInstance().Log.d("123131gift===>" + gift);
                            Message message = new Message();
                            message.obj = gift;
                            goldHandler.sendMessage(message);
                        } else {
                            Toast.makeText(ShowDetailActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(ShowDetailActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }


}
