/*
 * Loads one institution news item by "infoid" and shows its title, institution, release time,
 * comment count and HTML body, switching the MultiStateView between loading, content and error. A
 * BroadcastReceiver on action "3", registered in onCreate and unregistered in onDestroy, adds one
 * to the shown count for each posted comment. While this screen is resumed, the receiver also pops
 * a gold dialog for the reward, and isShow follows onResume and onPause to gate that dialog. The
 * comment button opens the comment list with the header texts already loaded.
 */
package hnzx.pydaily.goverment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogInstitu;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetInstitutionsInfodetailReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsInfodetailRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.SingleUtil;

/**
 * 机构资讯详情（"infoid"），可写评论、看评论
 */
public class ActivityInfo extends SlidingActivity {

    TextView newTitle, state, comment, timer;
    int infoid;
    WebView web;
    MultiStateView mMultiStateView;
    /**
     * 评论列表在前台时由它弹金币
     */
    boolean isShow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the screen loads infoid 1.
        infoid = getIntent().getIntExtra("infoid", 1);
        setContentView(R.layout.activity_info);
        newTitle = (TextView) findViewById(R.id.newTitle);
        state = (TextView) findViewById(R.id.state);
        comment = (TextView) findViewById(R.id.comment);
        timer = (TextView) findViewById(R.id.timer);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        // 1: error state
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        web = (WebView) findViewById(R.id.web);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        // 在评论列表里发的评论也计数
        registerReceiver(receiver, new IntentFilter("3"));
        getData();
    }

    void getData() {
        // 3: loading state
        mMultiStateView.setViewState(3);
        GetInstitutionsInfodetailReq request = new GetInstitutionsInfodetailReq();
        // Guests are sent as userid 0.
        request.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        request.infoid = infoid;
        request.picwidth = 0;
        request.picheight = 0;
        App.getInstance().requestJsonData(request, new dataListener(), new errorListener());
    }

    public void topBack(View v) {
        finish();
    }

    //写评论
    public void c(View v) {
        // Opens DialogInstitu for this infoid, passing the same "3" that receiver is registered
        // for.
        new DialogInstitu(this, infoid, 1, null, "3", 0).show();
    }

    //评论列表
    public void comment(View v) {
        Intent intent = new Intent(this, ActivityInstituComment.class);
        // The header texts are read from the views as they stand, so before the detail loads they
        // are whatever the layout shows.
        intent.putExtra("titles", newTitle.getText().toString());
        intent.putExtra("states", state.getText().toString());
        intent.putExtra("timers", timer.getText().toString());
        intent.putExtra("infoid", infoid);
        intent.putExtra("ismedia", 0);
        intent.putExtra("infotype", 1);
        IntentUtils.getInstance().startActivity(this, intent);
    }

    //评论成功后的广播，"3" 带回奖励的金币
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is parsed from the shown text and raised by one, e.g. "12" becomes "13",
            // so the display stays in step without reloading the item.
            comment.setText(String.valueOf(Integer.valueOf(comment.getText().toString()) + 1));
            String gift = intent.getStringExtra("3");
            // The gold dialog needs a non-empty reward and this screen in the foreground;
            // otherwise only the count changes.
            if (!TextUtils.isEmpty(gift) && isShow) {
                final GoldDialog goldDialog = new GoldDialog(ActivityInfo.this, gift);
                goldDialog.show();
                // The dialog closes itself after 1500 ms, posted through the comment view.
                comment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goldDialog.cancel();
                    }
                }, 1500);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    protected void onPause() {
        isShow = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver doesn't outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // 1: error state
            mMultiStateView.setViewState(1);
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsInfodetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsInfodetailRsp> rsp) {
            // Only the first element is shown; an unverified, null or empty result shows a toast
            // and the error view.
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                GetInstitutionsInfodetailRsp data = rsp.data.get(0);
                newTitle.setText(data.title);
                state.setText(data.institutionname);
                // An empty institution name or release time hides that field instead of leaving a
                // blank line.
                state.setVisibility(TextUtils.isEmpty(data.institutionname) ? View.GONE : View.VISIBLE);
                timer.setText(data.releasetime);
                timer.setVisibility(TextUtils.isEmpty(data.releasetime) ? View.GONE : View.VISIBLE);
                comment.setText(String.valueOf(data.commentcount));
                // The body is the item's description as HTML, passed through
                // SingleUtil.getSing_Column and loaded with no base URL.
                web.loadDataWithBaseURL(null, SingleUtil.getSing_Column(data.description), "text/html", "UTF-8", null);
                // 0: content state
                mMultiStateView.setViewState(0);
            } else {
                Toast.makeText(ActivityInfo.this, "找不到数据！", Toast.LENGTH_SHORT).show();
                mMultiStateView.setViewState(1);
            }
        }
    }
}
