/*
 * Shows one family-account member and lets the user remove them, which may dissolve the whole
 * account. The isRelieve extra picks one of two modes. When true, the screen describes a member
 * who was just invited, using the member info and recode as the home id. When false, it describes
 * an existing entry from the relation list. Removal follows a fixed order: relieveListener counts
 * the members in state "1" into arrayState and opens a confirmation dialog; on confirm, the
 * activity's onClick posts to mHandler; mHandler repeats the same test to choose
 * updateHomerelation or updateHomeaccount. updateHomerelationAddListener then closes screens
 * depending on which request it answered.
 */
package hnzx.pydaily.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.UpdateHomeaccountAddReq;
import hnzx.pydaily.requestbean.UpdateHomerelationAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationListRsp;
import hnzx.pydaily.responbean.GetHomerelationroleListRsp;
import hnzx.pydaily.responbean.GetMemberInformation;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.CircularImage;

import java.util.ArrayList;

/**
 * 家庭关系详情(和自动解散)
 *
 * 家庭关系状态 1：正常，2：等待对方确认，3：已取消邀请，4：对方已拒绝，5：对方已退出
 */
public class ActivityUpdateHomerelationAdd extends Activity implements View.OnClickListener {
    TextView title, back, homeFinish;

    GetHomerelationroleListRsp homerelationroleListBean;

    TextView name, tel, state, relieve;
    CircularImage headImg;
    FrameLayout messageLayout, headLayout;
    TextView mRelieveTip;

    /**
     * Read from the extras; it drives both the display and the removal request in existing-member
     * mode.
     */
    GetHomerelationListRsp.relationlist relationlist;
    GetMemberInformation getMemberInformation;
    ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist;
    /**
     * Filled only by relieveListener and read by mHandler. It must therefore be built before the
     * dialog is confirmed.
     */
    ArrayList<String> arrayState;
    /**
     * The home id sent for removal in invited mode. It is 0 when the extra is missing.
     */
    int recode;
    /**
     * Selects the mode. It is false unless the caller sets the extra.
     */
    boolean isRelieve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatehomerelationadd);

        relationlist = (GetHomerelationListRsp.relationlist) getIntent().getSerializableExtra("relationlist");

        homerelationroleListBean = (GetHomerelationroleListRsp) getIntent().getSerializableExtra("GetHomerelationroleListBean");

        getMemberInformation = (GetMemberInformation) getIntent().getSerializableExtra("GetMemberInformation");
        arrayRelationlist = (ArrayList<GetHomerelationListRsp.relationlist>) getIntent().getSerializableExtra("arrayRelationlist");
        recode = getIntent().getIntExtra("recode", 0);
        isRelieve = getIntent().getBooleanExtra("isRelieve", false);

        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());

        headImg = (CircularImage) findViewById(R.id.headImg);
        headLayout = (FrameLayout) findViewById(R.id.headLayout);
        name = (TextView) findViewById(R.id.name);
        tel = (TextView) findViewById(R.id.tel);
        state = (TextView) findViewById(R.id.state);

        homeFinish = (TextView) findViewById(R.id.homeFinish);
        mRelieveTip = (TextView) findViewById(R.id.mRelieveTip);
        relieve = (TextView) findViewById(R.id.relieve);
        relieve.setOnClickListener(new relieveListener());
        homeFinish.setOnClickListener(new homeFinishListener());

        messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
        messageLayout.setVisibility(View.GONE);

        title.setText("账户详情");

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // Uses integer arithmetic: a screen width of 1080 gives 1080/10*2 = 216. The height copies
        // the width, so the avatar frame is square.
        layoutParams.width = ScreenUtil.getScreenWidth(ActivityUpdateHomerelationAdd.this) / 10 * 2;
        layoutParams.height = layoutParams.width;

        homeFinish.setText("完成");
        // Invited mode shows a fixed waiting-for-confirmation status and takes the name from the
        // role bean, not from a relation entry.
        if (isRelieve) {
            GlideTools.GlideNofit(getMemberInformation != null ? getMemberInformation.portrait : "", headImg, R.drawable.photo);
            state.setText("等待对方确认");
            state.setVisibility(View.VISIBLE);
            name.setText(homerelationroleListBean == null ? "" : homerelationroleListBean.rolename);
            String temp = getMemberInformation.usermobile;

            // A number of at least 11 characters is masked as its first three characters, four
            // asterisks, then everything from index 7, followed by the nickname; 13812345678
            // becomes 138****5678. Shorter or empty numbers leave the field as laid out.
            if (!TextUtils.isEmpty(temp) && temp.length() >= 11)
                tel.setText(temp.substring(0, 3) + "****" + temp.substring(7) + "(昵称：" + getMemberInformation.Locke + ")");

            // The completion button is made visible only in invited mode.
            homeFinish.setVisibility(View.VISIBLE);
        } else {
            GlideTools.GlideNofit(relationlist != null ? relationlist.portrait : "", headImg, R.drawable.photo);
            // The status label comes from getState, so a member in state "1" gets an empty label.
            state.setText(getState(relationlist != null ? relationlist.state : ""));
            state.setVisibility(View.VISIBLE);
            name.setText(relationlist != null ? relationlist.rolename : "");
            String temp = relationlist.usermobile;
            if (!TextUtils.isEmpty(temp) && temp.length() >= 11)
                tel.setText(temp.substring(0, 3) + "****" + temp.substring(7) + "(昵称：" + relationlist.username + ")");

            // The removal tip is shown only for a member whose state is "1".
            mRelieveTip.setVisibility((relationlist != null && relationlist.state.equals("1")) ? View.VISIBLE : View.GONE);
        }

        ActivityManger.addActivity(this);
    }

    /**
     * Asks ActivityManger to finish all registered activities, then opens
     * ActivityHomerelationList. Both the back button and the completion button take this path, not
     * a plain finish.
     */
    void finishActivity() {
        ActivityManger.finishAllActivity();
        Intent intent = new Intent(ActivityUpdateHomerelationAdd.this, ActivityHomerelationList.class);
        startActivity(intent);
    }


    class homeFinishListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finishActivity();
        }
    }

    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finishActivity();
        }
    }

    class relieveListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Rebuilt on every tap from the current relation list. Only its size is used later,
            // not the stored values.
            arrayState = new ArrayList<>();
            for (GetHomerelationListRsp.relationlist bean : arrayRelationlist) {
                if (bean.state != null && bean.state.equals("1")) {
                    arrayState.add(bean.state);
                }
            }
            if (isRelieve)
                showDialog(ActivityUpdateHomerelationAdd.this, "是否解除当前家庭账户？");
            else if (arrayState.size() == 1 && relationlist.state.equals("1")) {
                showDialog(ActivityUpdateHomerelationAdd.this, "当前账户不足2人，解除关联后账户将被解散，是否解除？");
            } else {
                showDialog(ActivityUpdateHomerelationAdd.this, "是否解除当前家庭账户？");
            }
        }
    }

    Dialog dialog;

    /**
     * Each call builds a new dialog and replaces the dialog field. The context argument is used
     * for the builder, while the layout is inflated from this activity.
     */
    public void showDialog(Context context, String str) {
        LinearLayout dialog_view = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_updatehomerelationadd_dialog, null); // 得到加载view

        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dialog is the screen width minus 70 pixels wide, with wrapped height.
        lp.width = ScreenUtil.getScreenWidth(ActivityUpdateHomerelationAdd.this) - 70;
        dialog.getWindow().setContentView(dialog_view, lp);
        TextView title = (TextView) dialog.findViewById(R.id.message);
        title.setText(str);
        // Both buttons route to this activity's own onClick.
        dialog.findViewById(R.id.sure).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ignores taps that arrive once the dialog is no longer showing, such as a second tap
        // after dismissal.
        if (dialog.isShowing()) {
            switch (v.getId()) {
                case R.id.sure:
                    dialog.dismiss();
                    // Posts an empty message. The handler, not the tap, starts the server request.
                    mHandler.sendMessage(mHandler.obtainMessage());
                    break;
                case R.id.cancel:
                    dialog.dismiss();
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (isRelieve)
                updateHomerelation();
            else {
                // Uses the same test as relieveListener, so the request sent matches the message
                // the user confirmed.
                if (arrayState.size() == 1 && relationlist.state.equals("1")) {
                    updateHomeaccount();
                } else {
                    updateHomerelation();
                }
            }
        }
    };

    /**
     * Invited mode takes the user from the member info and the home id from recode.
     * Existing-member mode takes both from the relation entry.
     */
    public void updateHomerelation() {
        UpdateHomerelationAddReq bean = new UpdateHomerelationAddReq();
        if (isRelieve) {
            bean.userid = getMemberInformation.userid;
            bean.homeid = recode;
        } else {
            bean.userid = relationlist.userid;
            bean.homeid = relationlist.homeid;
        }
        // Operation 3 is the removal code, and the listener is given the same 3 so it knows which
        // request it is answering.
        bean.operation = 3;
        App.getInstance().requestJsonData(bean, new updateHomerelationAddListener(3), null);
    }

    public void updateHomeaccount() {
        UpdateHomeaccountAddReq bean = new UpdateHomeaccountAddReq();
        // Uses the logged-in user's id, or 0 when nobody is logged in.
        bean.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        App.getInstance().requestJsonData(bean, new updateHomerelationAddListener(0), null);
    }


    class updateHomerelationAddListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        // 3：解除关联，0：解散后转到建立家庭账户

        int state;

        public updateHomerelationAddListener(int state) {
            this.state = state;
        }

        /**
         * Every verified, non-empty reply toasts the server's message. Screens change only when
         * the first element reports state 1.
         */
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // state为1表示操作成功
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(ActivityUpdateHomerelationAdd.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (state == 3) {
                    if (response.data.get(0).state == 1) {
                        // In invited mode the screen stack is cleared and the list reopened; in
                        // existing-member mode only this screen closes.
                        if (isRelieve)
                            finishActivity();
                        else
                            finish();
                    }
                } else {
                    if (response.data.get(0).state == 1) {
                        // After the account is dissolved, all registered screens are finished and
                        // the account-creation screen opens.
                        ActivityManger.finishAllActivity();
                        Intent intent = new Intent(ActivityUpdateHomerelationAdd.this, AcivityHomeAccountAdd.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }


    /**
     * Maps the status codes from the class comment to labels. "1" (normal) and any unknown code
     * both give an empty string.
     */
    String getState(String state) {
        String str = "";
        switch (state) {
            case "1":
                str = "";
                break;
            case "2":
                str = "等待对方确认";
                break;
            case "3":
                str = "已取消邀请";
                break;
            case "4":
                str = "对方已拒绝";
                break;
            case "5":
                str = "对方已退出";
                break;
        }
        return str;
    }
}
