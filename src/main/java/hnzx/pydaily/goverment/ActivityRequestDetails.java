/*
 * Shows one public request in detail together with its comments. onCreate reads the question id
 * and inflates a header that holds the title, time, state, category, description and answer list,
 * then initData sets up both lists and requests the first comment page and the detail record.
 * detailListener fills the header, and instituListener shows or hides the header's comment
 * section. A broadcast with action "3", or result code 3 from the comment screen, fetches the
 * detail again. The broadcast also bumps the comment count, reloads comments and may show a gold
 * dialog for 1.5 seconds through goldHandler. onDestroy undoes the receiver, the handler and the
 * dialog in that order.
 */
package hnzx.pydaily.goverment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.CommentAdapter;
import hnzx.pydaily.adapter.RequestDetailRecyclerAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogInstitu;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetInstitutionsComment1Req;
import hnzx.pydaily.requestbean.GetInstitutionsQuestiondetailReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussList1Rsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestiondetailRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.RecycleViewDivider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityRequestDetails extends SlidingActivity {

    /**
     * Answer list inside the inflated header view, fed by adapter from the detail record's
     * answerdata.
     */
    XRecyclerView recyclerview; //文件

    /**
     * Main list of the activity: it shows comments through adapterNew and carries the header view.
     */
    XRecyclerView list;

    TextView iTitle; //标题
    TextView time; //发布时间
    TextView state;//处理状态
    TextView filename; //公开类别
    TextView des; //补充说明

    TextView comment;//我要评论
    TextView comments; //评论数量
    TextView other; //提交事件单位/企业


    LinearLayout layout_comment;
    View line_comment;


    TextView topTitle;


    /**
     * Page number sent with each comment request; it starts at 1, and the loading listener and the
     * receiver set it back to 1 before requesting.
     */
    int pageIndex = 1;
    RequestDetailRecyclerAdapter adapter;
    /**
     * Most recent detail record, replaced by every successful detailListener response.
     */
    GetInstitutionsQuestiondetailRsp bean;
    CommentAdapter adapterNew;
    GetInstitutionsComment1Req instituCommentList;
    MultiStateView mMultiStateView;

    /**
     * Question id used by the detail request, the comment request, the feedback dialog and both
     * comment-screen intents.
     */
    int questionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details);

        // Falls back to 1 when the launching intent carries no "questionid" extra.
        questionid = getIntent().getIntExtra("questionid", 1);
        // The header is inflated without a parent, so its widgets are looked up on this view,
        // while comment, comments and topTitle come from the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_request_details_header, null);
        iTitle = (TextView) view.findViewById(R.id.iTitle);
        time = (TextView) view.findViewById(R.id.time);
        state = (TextView) view.findViewById(R.id.state);
        filename = (TextView) view.findViewById(R.id.filename);
        des = (TextView) view.findViewById(R.id.des);


        comment = (TextView) findViewById(R.id.comment);
        comments = (TextView) findViewById(R.id.comments);

        topTitle = (TextView) findViewById(R.id.topTitle);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        list = (XRecyclerView) findViewById(R.id.list);
        layout_comment = (LinearLayout) view.findViewById(R.id.layout_comment);
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        line_comment = view.findViewById(R.id.line_comment);

        // Sets the divider width to the value from ScreenUtil.getScreenWidth, overriding whatever
        // width the layout gave it.
        line_comment.getLayoutParams().width = ScreenUtil.getScreenWidth(this);


        list = (XRecyclerView) findViewById(R.id.list);
        list.p(view);

        // Must follow every lookup above, because initData wires adapters and listeners onto these
        // views and immediately fires requests whose callbacks write to them.
        initData();
        IntentFilter intentFilter = new IntentFilter();
        // Only the action string "3" is matched; the registration here is paired with
        // unregisterReceiver in onDestroy.
        intentFilter.addAction("3");
        registerReceiver(receiver, intentFilter);

    }

    /**
     * Attaches adapter to the header's answer list and adapterNew to the comment list, turns off
     * pull refresh and load more on the comment list, then requests comments before the detail.
     * The retry button belongs to state view 1, the state errorListener switches to, and it
     * re-requests only the detail.
     */
    void initData() {
        adapter = new RequestDetailRecyclerAdapter(this);
        adapterNew = new CommentAdapter(this);


        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);


        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapterNew);
        list.setLoadingMoreEnabled(false);
        list.setPullRefreshEnabled(false);
        list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        list.setLoadingListener(loadingListener);
        getCommentList();
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();


    }


    //数据请求
    void getData() {
        // Switches to state 3 while loading; detailListener moves it to 0 on success, and
        // errorListener moves it to 1 on failure.
        mMultiStateView.setViewState(3);
        GetInstitutionsQuestiondetailReq req = new GetInstitutionsQuestiondetailReq();
        req.questionid = questionid;
        App.getInstance().requestJsonData(req, new detailListener(), new errorListener());
    }


    /**
     * Acts only when the response exists, passes verification and holds at least one record, and
     * then uses the first record. Otherwise nothing changes, so the view stays in state 3. Each
     * request creates a new listener, so data starts null for every response.
     */
    class detailListener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>> {
        private Date data;

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestiondetailRsp> response) {
            if (response != null && response.verification != false && response.data != null && response.data.size() != 0) {
                bean = response.data.get(0);

                iTitle.setText(bean.title);
                // releasetime is parsed with pattern yyyy-MM-dd HH:mm and then reformatted as
                // MM-dd HH:mm, which drops the year; a parse failure leaves data null.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    data = format.parse(bean.releasetime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }




                // Keeps only the first character and appends two asterisks, so "abc" becomes
                // "a**"; a null or empty realname gives null.
                String realname = (bean.realname != null && bean.realname.length() > 0)?bean.realname.substring(0, 1) + "**":null;



                // The time text is written only when parsing succeeded; otherwise it keeps its
                // previous value.
                if (data != null) {
                    time.setText(realname + "\n" + new SimpleDateFormat("MM-dd HH:mm").format(data));
                    time.setText(new SimpleDateFormat("MM-dd HH:mm").format(data));
                }
                state.setText(bean.stateinfo);
                // State codes 1, 2 and 3 pick the blue, red and green round backgrounds; any other
                // code keeps the current background while stateinfo still sets the text.
                switch (bean.state) {
                    case 1:
                        state.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_bg));
                        break;
                    case 2:
                        state.setBackground(getResources().getDrawable(R.drawable.shape_round_red_bg));
                        break;
                    case 3:
                        state.setBackground(getResources().getDrawable(R.drawable.shape_round_green_bg));
                        break;
                    default:
                        break;
                }
                mMultiStateView.setViewState(0);
                // Field name and question class name are joined with a middle dot.
                filename.setText(bean.filedname + "·" + bean.questionclassname);
                des.setText(bean.description);
                // Written as plain integer text; the broadcast receiver later parses this same
                // text to increment it.
                comments.setText(bean.commentnum + "");
                adapter.setList(bean.answerdata);

                // The header's answer list is hidden when the record has no answers.
                recyclerview.setVisibility(bean.answerdata.size() == 0 ? View.GONE : View.VISIBLE);

            }
        }
    }

    //常量色彩
    int color(String value) {
        // Maps status text to an opaque ARGB colour: "已提交" and "未受理" each get their own colour,
        // and any other text falls through to 0xff00a0e6.
        return value.equals("已提交") ? 0xff8bc322 : value.equals("未受理") ? 0xffac2b2f : 0xff00a0e6;
    }


    /**
     * Shared by the detail and the comment requests, so a failure of either switches the page to
     * error state 1.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(1);
        }
    }


    public void c(View view) {//我要反馈

         // Opens the feedback dialog for this question with the fixed arguments 2, null, "3" and
         // 0.
         DialogInstitu dialogInstitu = new DialogInstitu(this, questionid, 2, null, "3", 0);
        dialogInstitu.show();

    }

    /**
     * Passes the header's current title, state and time text so the comment screen can show them,
     * and uses request code 1, which onActivityResult checks.
     */
    public void talk(View view) {//我要评论
        Intent intent = new Intent(this, ActivityInstituComment.class);
        intent.putExtra("titles", iTitle.getText().toString());
        intent.putExtra("states", state.getText().toString());
        intent.putExtra("timers", time.getText().toString());

        intent.putExtra("infoid", questionid);
        intent.putExtra("infotype", 2);

        IntentUtils.getInstance().startActivityResult(this, intent, 1);
    }

    /**
     * Builds the same intent as talk, with the same request code 1.
     */
    public void comments(View view) {//去评论

        Intent intent = new Intent(this, ActivityInstituComment.class);
        intent.putExtra("titles", iTitle.getText().toString());
        intent.putExtra("states", state.getText().toString());
        intent.putExtra("timers", time.getText().toString());

        intent.putExtra("infoid", questionid);
        intent.putExtra("infotype", 2);

        IntentUtils.getInstance().startActivityResult(this, intent, 1);
    }


    public void other(View view) {//提交至其他单位


    }


    /**
     * Requests page pageIndex, 10 comments per page, for infoid questionid and infotype 2, the
     * same infotype the comment-screen intents send.
     */
    final void getCommentList() {
        GetInstitutionsComment1Req req = new GetInstitutionsComment1Req();
        req.infoid = questionid;
        req.infotype = 2;
        req.pageIndex = pageIndex;
        req.pageSize = 10;
        App.getInstance().requestJsonData(req, new instituListener(), new errorListener());
    }


    /**
     * Acts only when verification passes. The header's comment section and its divider are shown
     * only when data holds at least one comment. The data is then handed to adapterNew with the
     * current pageIndex, even when it is null or empty.
     */
    class instituListener implements Response.Listener<BaseBeanRsp<GetDiscussList1Rsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDiscussList1Rsp> response) {
            if (response.verification) {
                if (response.data == null || response.data.size() <= 0) { //显示为空
                    layout_comment.setVisibility(View.GONE);
                    line_comment.setVisibility(View.GONE);
                } else {
                    layout_comment.setVisibility(View.VISIBLE);
                    line_comment.setVisibility(View.VISIBLE);
                }
                adapterNew.notifyData(response.data, pageIndex, 1);
                if (pageIndex != 1)
                    list.F();
            }
        }
    }

    private XRecyclerView.a_2 loadingListener = new XRecyclerView.a_2() {
        @Override//刷新
        public void onRefresh() {
        }

        @Override//加载
        public void onLoadMore() {
            pageIndex = 1;
            getCommentList();
        }
    };


    /**
     * Listens for action "3", registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            // Parses the displayed count and adds one, so "5" becomes "6". This relies on the text
            // being the integer detailListener wrote.
            comments.setText(Integer.valueOf(comments.getText().toString()) + 1 + "");
            // The detail is fetched again, so its response overwrites the incremented count with
            // the server's commentnum.
            GetInstitutionsQuestiondetailReq req = new GetInstitutionsQuestiondetailReq();
            req.questionid = questionid;
            App.getInstance().requestJsonData(req, new detailListener(), new errorListener());


            pageIndex = 1;
            getCommentList();
            // Extra "3" carries the gold message; it goes through goldHandler so the dialog is
            // built in handleMessage.
            if (intent.getStringExtra("3") != null) {
                Message message = new Message();
                message.obj = intent.getStringExtra("3");
                goldHandler.sendMessage(message);
            }
        }
    };


    /**
     * Last gold dialog shown, kept so onDestroy can dismiss it if it is still open.
     */
    private GoldDialog shownGoldDialog;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which is the thread
     * creating this activity instance.
     */
    Handler goldHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            final GoldDialog goldDialog = new GoldDialog(ActivityRequestDetails.this, msg.obj.toString());

            // Shows the dialog only while the activity is not finishing. The 1500 ms cancel is
            // posted on this same handler, so removeCallbacksAndMessages in onDestroy also drops a
            // pending cancel.
            if (!ActivityRequestDetails.this.isFinishing()) {
                goldDialog.show();
                shownGoldDialog = goldDialog;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goldDialog.cancel();

                    }
                }, 1500);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from talk or comments; result code 3 with a non-null intent reloads
        // only the detail, not the comment list.
        if (requestCode == 1 && resultCode == 3) { //评论界面返回
            if (data == null)
                return;
            GetInstitutionsQuestiondetailReq req = new GetInstitutionsQuestiondetailReq();
            req.questionid = questionid;
            App.getInstance().requestJsonData(req, new detailListener(), new errorListener());

        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops new broadcasts from queueing messages. Clearing the handler
        // then drops pending gold messages and cancel runnables, and a dialog still on screen is
        // dismissed before the activity goes away.
        unregisterReceiver(receiver);
        goldHandler.removeCallbacksAndMessages(null);
        if (shownGoldDialog != null && shownGoldDialog.isShowing()) {
            shownGoldDialog.dismiss();
        }
        super.onDestroy();
    }


    public void topBack(View view) {
        finish();

    }
}
