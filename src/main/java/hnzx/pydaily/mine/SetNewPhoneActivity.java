/*
 * Binds a phone number to an account through an SMS check. sendCode asks for a code for the typed
 * number. On success it keeps the returned SmsSendcodeBean and the number the code went to, then
 * locks the send button for a 90-second countdown. confirm compares the typed code with that
 * bean's userid field and, if they match, calls updateMsg with the stored number. updateMsg saves
 * the number on the account from the "loginData" extra, or on App's logged-in user when that extra
 * is absent. On a successful reply, the stored user is updated, push binding may be set, an
 * "ActivityUser" broadcast is sent, and the screen closes.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSetMobilePushuser;
import hnzx.pydaily.requestbean.BeanSmsSendcode;
import hnzx.pydaily.requestbean.BeanUpdateMemberInformation;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.view.ClearEditText;

/**
 * 设置绑定手机的类
 */
public class SetNewPhoneActivity extends Activity implements View.OnClickListener {
    TextView title;
    /**
     * A new timer is created after each successful send; onDestroy cancels the latest one.
     */
    myCount count;
    /**
     * Null when the "loginData" extra is missing, and in that case the account from
     * App.getLoginUser is edited instead.
     */
    SetMemberLoginRsp loginBean;
    ClearEditText phoneNum;
    ClearEditText code;
    TextView submit;
    TextView sendCode;
    /**
     * Null until a send succeeds, and confirm refuses to continue while it is null.
     */
    SmsSendcodeBean smsSendcodeBean;
    /**
     * Holds the number the last successful code was sent to. updateMsg saves this value, so
     * editing the phone field after sending does not change which number is stored.
     */
    String codePhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_phone);
        loginBean = (SetMemberLoginRsp) getIntent().getSerializableExtra("loginData");
        sendCode = (TextView) findViewById(R.id.sendCode);
        sendCode.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.submit);
        title = (TextView) findViewById(R.id.title);
        // The confirm view, not submit, is the one wired to confirm().
        findViewById(R.id.confirm).setOnClickListener(this);
        title.setText("绑定手机");
        phoneNum = (ClearEditText) findViewById(R.id.phoneNum);
        code = (ClearEditText) findViewById(R.id.code);
    }

    void sendCode() {
        // Trimming is used only for the emptiness test; the number is sent exactly as typed.
        if (!TextUtils.isEmpty(phoneNum.getText().toString().trim())) {
            BeanSmsSendcode beanSmsSendcode = new BeanSmsSendcode();
            beanSmsSendcode.mobile = phoneNum.getText().toString();
            beanSmsSendcode.type = 0;
            smsCodeListener listener = new smsCodeListener();
            // Capturing the number when the request is made ties the response to that number, even
            // if the field changes while the request is in flight.
            listener.mobile = beanSmsSendcode.mobile;
            App.getInstance().requestJsonData(beanSmsSendcode, listener, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendCode:
                sendCode();
                break;
            case R.id.confirm:
                confirm();
        }
    }

    class myCount extends CountDownTimer {
        public myCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCode.setText("发送验证码");
            sendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45500 ms remaining shows as "(45s)".
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
    void confirm() {
        // If either field is blank after trimming, confirm returns without any message.
        if ((!TextUtils.isEmpty(code.getText().toString().trim()) && !TextUtils.isEmpty(phoneNum.getText().toString().trim()))) {
            if (smsSendcodeBean == null || TextUtils.isEmpty(String.valueOf(smsSendcodeBean.userid))) {
                Toast.makeText(this, "请先发送验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // TextUtils.equals compares the Editable with the String character by character,
            // without trimming, so a trailing space makes the code count as wrong.
            if (TextUtils.equals(code.getText(), String.valueOf(smsSendcodeBean.userid))) {
                updateMsg(codePhone);
            } else {
                Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            }
        }
    }
    class smsCodeListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        String mobile;

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // Any failed or empty reply leaves the send button enabled and starts no countdown.
            if (response.verification && response.data != null && response.data.size() > 0) {
                smsSendcodeBean = response.data.get(0);
                codePhone = mobile;
                Toast.makeText(SetNewPhoneActivity.this, smsSendcodeBean.msg, Toast.LENGTH_SHORT).show();
                sendCode.setEnabled(false);
                // 90000 ms with a 1000 ms interval gives a 90-second lock that updates once per
                // second.
                count = new myCount(90000, 1000);
                count.start();
            }
        }

    }
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish and onTick from touching sendCode after the activity is
        // destroyed.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }


    void updateMsg(String phone) {
        BeanUpdateMemberInformation beanUpdateMemberInformation = new BeanUpdateMemberInformation();
        if (loginBean == null){
            beanUpdateMemberInformation.userid = App.getInstance().getLoginUser().userid;
        }else {
            beanUpdateMemberInformation.userid = loginBean.userid;
        }
        beanUpdateMemberInformation.phone = phone;
        App.getInstance().requestJsonData(beanUpdateMemberInformation, new updateMsgListener(phone), null);
    }

    class updateMsgListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        String editText;

        public updateMsgListener(String editText) {
            this.editText = editText;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // Success requires all of these: verification true, total exactly 1, non-empty data,
            // and state 1 on the first element.
            if (response.verification && response.total == 1 && response.data != null && response.data.size() > 0 && response.data.get(0).state == 1) {
                Toast.makeText(SetNewPhoneActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // This uses the same choice as updateMsg. Without loginBean, App's current user is
                // changed in place and passed to updateUser. With loginBean, that object becomes
                // the user through setUser.
                if (loginBean == null){
                    SetMemberLoginRsp user = App.getInstance().getLoginUser();
                    user.usermobile = editText;
                    App.getInstance().updateUser(user);
                }else {
                    loginBean.usermobile = editText;
                    App.getInstance().setUser(loginBean);
                    if (App.getInstance().isLogin()){
                        // SetPush reads the user id from App.getLoginUser, so it has to run after
                        // setUser.
                        SetPush();
                    }
                }
                KeyBoardUtils.closeKeybord(phoneNum, SetNewPhoneActivity.this);
                // The broadcast action is the string "ActivityUser", and it is sent before the
                // activity finishes.
                sendBroadcast(new Intent("ActivityUser"));
                finish();
            } else {
                Toast.makeText(SetNewPhoneActivity.this, "修改手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //绑定用户的推送
    private void SetPush() {
        // Sends type 1, the device model from Build.MODEL, and the logged-in user's id as uid.
        BeanSetMobilePushuser SetMobilePushuser = new BeanSetMobilePushuser();
        SetMobilePushuser.type = 1;
        SetMobilePushuser.model = Build.MODEL;
        SetMobilePushuser.uid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(SetMobilePushuser, new pushListener(), null);
    }
    class pushListener implements Response.Listener<BaseBeanRsp<String>> {
        @Override
        public void onResponse(BaseBeanRsp<String> response) {
            // The response is only logged; neither success nor failure changes anything on screen.
            App.getInstance().Log.d(response);
        }
    }
}
