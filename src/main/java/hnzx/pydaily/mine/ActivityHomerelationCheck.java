/*
 * Shows the logged-in user's family-account invitation status and lets them accept or refuse a
 * pending invite. onCreate sizes the avatars and sends a status request for the user's id. The
 * callback stores the first row in homerelationCheck and makes one of three layouts visible based
 * on its state. Accepting sends operation 1 straight away, while refusing first shows a
 * confirmation dialog whose sure button sends operation 2. Both requests take their home id from
 * the stored homerelationCheck.recode. A successful accept writes the new home id into the stored
 * login user and opens the family list. A successful refuse opens ActivityHomerelationRefuse with
 * the status data.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.GetHomerelationCheckReq;
import hnzx.pydaily.requestbean.UpdateHomerelationAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationCheckRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.CircularImage;

/**
 * 此界面为无论是否接受了别人的邀请账户都能进入的一个基础界面
 */
public class ActivityHomerelationCheck extends Activity implements View.OnClickListener {
    TextView back, title;
    FrameLayout messageLayout;
    CircularImage masterPortrait, currentPortrait;//头像
    TextView addDescribe, addTime, addHomeTxt, masterPortraitHome, refuseHome, addHome, txtInvite;//描述、邀请时间、加入提示、主账户头像标记、拒绝、同意、邀请状态提示
    TextView homeBg;//底部的条
    /**
     * Filled in by the status callback and read later by initRequest for the home id and by the
     * refuse hand-off. It stays null until that response arrives.
     */
    GetHomerelationCheckRsp homerelationCheck;//家庭账户通用返回实体
    LinearLayout inviteLayout, noInviteLayout, cancelInviteLayout;//有邀请、无邀请、邀请已取消
    /**
     * Created in showDialog. onClick reads it because the activity is registered only as the
     * listener for that dialog's buttons.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerelationcheck);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        addDescribe = (TextView) findViewById(R.id.addDescribe);
        addTime = findViewById(R.id.addTime);
        addHomeTxt = findViewById(R.id.addHomeTxt);
        masterPortraitHome = findViewById(R.id.masterPortraitHome);
        homeBg = findViewById(R.id.homeBg);
        txtInvite = findViewById(R.id.txtInvite);
        cancelInviteLayout = findViewById(R.id.cancelInviteLayout);
        noInviteLayout = findViewById(R.id.noInviteLayout);
        inviteLayout = findViewById(R.id.inviteLayout);
        messageLayout = findViewById(R.id.messageLayout);
        masterPortrait = findViewById(R.id.masterPortrait);//主账户的头像
        currentPortrait = findViewById(R.id.currentPortrait);//当前用户的头像
        title.setText("家庭账户");
        messageLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) masterPortrait.getLayoutParams();
        // Integer division happens before the multiply, so 1080 px gives 1080/12 = 90, then 180 px
        // for each avatar.
        layoutParams.width = ScreenUtil.getScreenWidth(this) /12 *2;
        layoutParams.height = layoutParams.width;
        // Sets the bottom coordinate of the bar to half the avatar width, 90 px in the 1080
        // example.
        homeBg.setBottom(layoutParams.width / 2);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) currentPortrait.getLayoutParams();
        layoutParams1.width = ScreenUtil.getScreenWidth(this) /12 *2;
        layoutParams1.height = layoutParams1.width;
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) masterPortraitHome.getLayoutParams();

        // The small badge over the master avatar is a square of one nineteenth of the screen
        // width, e.g. 56 px at 1080.
        layoutParams2.width = ScreenUtil.getScreenWidth(this) / 19;
        layoutParams2.height = layoutParams2.width;

        refuseHome = (TextView) findViewById(R.id.refuseHome);
        refuseHome.setOnClickListener(new refuseHomeListener());
        addHome = (TextView) findViewById(R.id.addHome);
        addHome.setOnClickListener(new addHomeListener());
        // The status request is sent only after all views are bound, because its callback writes
        // into them.
        homerelationCheckData();
    }


    /**
     * 查询当前用户的家庭账户邀请状态
     */
    private void homerelationCheckData() {
        GetHomerelationCheckReq homerelationCheckReq = new GetHomerelationCheckReq();
        // getLoginUser() is read here with no isLogin() check, so this screen expects a logged-in
        // user.
        homerelationCheckReq.userid = App.getInstance().getLoginUser().userid;//账户的唯一编号
        App.getInstance().requestJsonData(homerelationCheckReq, new homerelationCheckListener(), null);//用用户编号作为参数加入接口请求数据
    }

    /**
     * 用返回实体中的数据初始化表示加群不同状态
     */
    void initData(GetHomerelationCheckRsp homerelationCheckRsp, int signl) {
        // State 0 and any value not handled below both show the no-invite layout. A null response
        // changes nothing, so all three layouts keep their layout-file visibility.
        if (homerelationCheckRsp != null) {
            if (signl == 0) {//Signl=0表示无邀请
                noInviteLayout.setVisibility(View.VISIBLE);
            } else if (signl == 2) {//Signl=2表示有人向用户发起邀请
                inviteLayout.setVisibility(View.VISIBLE);
                // The left avatar is the logged-in user, the right one is the inviting master
                // account, and both fall back to R.drawable.photo.
                GlideTools.GlideNofit(App.getInstance().getLoginUser().portrait, currentPortrait, R.drawable.photo);
                GlideTools.GlideNofit(homerelationCheckRsp.masterPortrait, masterPortrait, R.drawable.photo);
                // The join text is set only for an 11-character phone, which is masked to its
                // first three and last four digits.
                if (homerelationCheckRsp.masterPhone.length() == 11) {
                    addHomeTxt.setText("加入" + homerelationCheckRsp.relativerole + "(" + homerelationCheckRsp.masterPhone.substring(0, 3) + "****" + homerelationCheckRsp.masterPhone.substring(7) + ")的家庭账户");
                }
                // Shows the first ten characters of addtime with slashes turned into dashes; a
                // shorter value leaves the field empty.
                addTime.setText(homerelationCheckRsp.addtime.length() >= 10 ? "邀请时间：" + homerelationCheckRsp.addtime.substring(0, 10).replace("/", "-") : "");
            } else if (signl == 3) {
                txtInvite.setText("抱歉！\n对方已取消对您的邀请");
                cancelInviteLayout.setVisibility(View.VISIBLE);
            } else if (signl == 6) {
                txtInvite.setText("抱歉！\n家庭主账号已解除与您的账号关联");
                cancelInviteLayout.setVisibility(View.VISIBLE);
            } else {
                noInviteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹框
     */
    public void showDialog(Context context, String message) {
        // The sure and cancel buttons both route to this activity's onClick, where the view id
        // decides the action.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_updatehomerelationadd_dialog, null);

        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenUtil.getScreenWidth(this) - 70;
        dialog.getWindow().setContentView(view, layoutParams);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        tv.setText(message);
        dialog.findViewById(R.id.sure).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The buttons act only while the dialog is still showing, and each branch dismisses it
        // before anything else.
        if (dialog.isShowing()) {
            switch (v.getId()) {
                case R.id.sure:
                    dialog.dismiss();
                    // Confirming the refuse dialog sends operation 2.
                    initRequest(2);
                    break;
                case R.id.cancel:
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * 发起请求
     */
    private void initRequest(int operation) {
        UpdateHomerelationAddReq updateHomerelationAddReq = new UpdateHomerelationAddReq();
        updateHomerelationAddReq.userid = App.getInstance().getLoginUser().userid;
        // If the status response has not arrived yet, home id 0 is sent.
        updateHomerelationAddReq.homeid = homerelationCheck != null ? homerelationCheck.recode : Integer.valueOf(0);
        updateHomerelationAddReq.operation = operation;//1同意加入，2拒绝加入
        App.getInstance().requestJsonData(updateHomerelationAddReq, new DataListener(operation), null);
    }

    /**
     * 捕获发出加群后的返回值,当同意了后者拒绝了邀请后会被调用
     */
    private class DataListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        /**
         * The operation the request was sent with, kept so that the response can be read as an
         * accept or a refuse.
         */
        int operation;

        public DataListener(int operation) {
            this.operation = operation;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> smsSendcodeBeanBaseBeanRsp) {
            if (smsSendcodeBeanBaseBeanRsp.verification) {
                if (smsSendcodeBeanBaseBeanRsp.data != null && smsSendcodeBeanBaseBeanRsp.data.size() > 0) {
                    // Only the first data row's state is examined; an empty or failed response
                    // shows nothing.
                    int flag = smsSendcodeBeanBaseBeanRsp.data.get(0).state;
                    if (operation == 1) {//operation为1表示用户接受来自别的账户发送的邀请
                        // For an accept, state 1 or 2 counts as success; any other state shows the
                        // server message.
                        if (flag == 1 || flag == 2) {//进入到家庭账户列表
                            finish();
                            // Finishes this screen and the activities held by ActivityManger
                            // before the family list opens.
                            ActivityManger.finishAllActivity();
                            SetMemberLoginRsp setMemberLoginRsp = App.getInstance().getLoginUser();
                            // recode carries the joined home id. It is written to both homeid and
                            // createhomeid and stored through setUser, so later getLoginUser() reads
                            // see the new home.
                            setMemberLoginRsp.homeid = smsSendcodeBeanBaseBeanRsp.data.get(0).recode;
                            setMemberLoginRsp.createhomeid = smsSendcodeBeanBaseBeanRsp.data.get(0).recode;
                            App.getInstance().setUser(setMemberLoginRsp);
                            Intent intent = new Intent(ActivityHomerelationCheck.this, ActivityHomerelationList.class);
                            intent.putExtra("recode", smsSendcodeBeanBaseBeanRsp.data.get(0).recode);//将recode(存放homeid)值传递给ActivityHomerelationList
                            startActivity(intent);
                        } else {
                            Toast.makeText(ActivityHomerelationCheck.this, smsSendcodeBeanBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    } else if (operation == 2) {
                        // For a refuse, only state 1 counts as success. The refuse screen receives
                        // the status data, and this screen closes after it starts.
                        if (flag == 1) {
                            Intent intent = new Intent(ActivityHomerelationCheck.this, ActivityHomerelationRefuse.class);
                            intent.putExtra("GetBeanHomerelationCheck", homerelationCheck);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ActivityHomerelationCheck.this, smsSendcodeBeanBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached only if an operation other than 1 or 2 was sent.
                        Toast.makeText(ActivityHomerelationCheck.this, smsSendcodeBeanBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    class addHomeListener implements View.OnClickListener {
        //如果同意加入的话发起请求
        @Override
        public void onClick(View v) {
            // Accepting sends operation 1 immediately, with no confirmation dialog.
            initRequest(1);
        }
    }

    class refuseHomeListener implements View.OnClickListener {//如果拒绝加入的话弹出弹框

        @Override
        public void onClick(View v) {
            // Refusing goes through the confirmation dialog; the request is sent from onClick.
            showDialog(ActivityHomerelationCheck.this, "确定拒绝加入家庭账户 ?");
        }
    }

    class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivityHomerelationCheck.this.finish();
        }
    }


    private class homerelationCheckListener implements Response.Listener<BaseBeanRsp<GetHomerelationCheckRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationCheckRsp> getHomerelationCheckRspBaseBeanRsp) {
            if (getHomerelationCheckRspBaseBeanRsp.verification) {
                if (getHomerelationCheckRspBaseBeanRsp.data != null && getHomerelationCheckRspBaseBeanRsp.data.size() > 0) {
                    // Only the first row is used, and it is kept for the later accept or refuse
                    // request.
                    homerelationCheck = getHomerelationCheckRspBaseBeanRsp.data.get(0);
                    // The state is converted to an int and passed to initData as the layout
                    // selector.
                    int signl = Integer.valueOf(homerelationCheck.state);
                    initData(homerelationCheck, signl);
                }
            }
        }
    }

}
