/*
 * Binds a phone number after login in three steps: send an SMS code, wait for the code reply, then
 * confirm. A successful code reply stores the reply bean and the number the code went to, and
 * disables the send button for a 90-second countdown. confirm() then either registers the account
 * from the "other" extra with that number or saves it to the "loginData" user. When the server
 * reports state 1, both paths end in loginDone, which makes the result the current user, registers
 * the device for push and closes the screen.
 */
package hnzx.pydaily.mine;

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
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.BeanSetMemberOtherRegister;
import hnzx.pydaily.requestbean.BeanSetMobilePushuser;
import hnzx.pydaily.requestbean.BeanSmsSendcode;
import hnzx.pydaily.requestbean.UpdateMemberInformationReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOtherRegisterMessage;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.tools.CDUtil;
import hnzx.pydaily.view.ClearEditText;

/**
 * 绑定手机, reached from login. With "loginData" (a user without a phone) the checked phone is
 * saved to that user; with "other" (a third-party account with no user yet) the account is
 * registered with the phone. Either way the user is then logged in.
 */
public class UpdateTelActivity extends SlidingActivity implements View.OnClickListener {
    TextView sendCode;
    ClearEditText phoneNum, code;
    SetMemberLoginRsp loginData;
    GetOtherRegisterMessage other;
    /**
     * Set only by a successful code reply; confirm() refuses to go on while it is null.
     */
    SmsSendcodeBean smsSendcodeBean;
    /**
     * The number the accepted code was sent to, taken from the request and not from the field, so
     * editing the field after sending does not change which number is saved.
     */
    String codePhone;
    myCount count;

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer touch the button once the screen is gone.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tel);
        loginData = (SetMemberLoginRsp) getIntent().getSerializableExtra("loginData");
        other = (GetOtherRegisterMessage) getIntent().getSerializableExtra("other");
        ((TextView) findViewById(R.id.title)).setText("绑定手机");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        sendCode = (TextView) findViewById(R.id.sendCode);
        sendCode.setOnClickListener(this);
        phoneNum = (ClearEditText) findViewById(R.id.phoneNum);
        code = (ClearEditText) findViewById(R.id.code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendCode:
                // Only emptiness is checked here; the format of the number is not checked on this
                // screen.
                if (TextUtils.isEmpty(phoneNum.getText())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                BeanSmsSendcode bean = new BeanSmsSendcode();
                bean.mobile = phoneNum.getText().toString();
                bean.type = 0;
                smsCodeListener listener = new smsCodeListener();
                // The listener keeps the number of this request, since the field may change before
                // the reply arrives.
                listener.mobile = bean.mobile;
                App.getInstance().requestJsonData(bean, listener, null);
                break;
            case R.id.confirm:
                confirm();
                break;
        }
    }

    void confirm() {
        if (smsSendcodeBean == null) {
            Toast.makeText(this, "请先发送验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sent code comes back in the reply's userid, as in the other phone screens.
        if (!TextUtils.equals(code.getText(), String.valueOf(smsSendcodeBean.userid))) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number that was verified, not whatever the field holds now.
        String phone = codePhone;
        // When both extras are present, the registration path wins; without "other" the update
        // path needs loginData to be set.
        if (other != null) {
            BeanSetMemberOtherRegister bean = new BeanSetMemberOtherRegister();
            bean.openid = other.openid;
            bean.app = other.app;
            bean.icon = other.icon;
            bean.realname = other.realname;
            bean.usermobile = phone;
            App.getInstance().requestJsonData(bean, new registerListener(), null);
        } else {
            UpdateMemberInformationReq bean = new UpdateMemberInformationReq();
            bean.userid = loginData.userid;
            bean.phone = phone;
            App.getInstance().requestJsonData(bean, new updateMsgListener(phone), null);
        }
    }

    void loginDone(SetMemberLoginRsp user) {
        // Stores the user first; the push registration carries the device model and the new user
        // id, and its reply is not waited for, because the screen closes at once.
        App.getInstance().setUser(user);
        BeanSetMobilePushuser push = new BeanSetMobilePushuser();
        push.type = 1;
        push.model = Build.MODEL;
        push.uid = user.userid;
        App.getInstance().requestJsonData(push, new pushListener(), null);
        finish();
    }

    class smsCodeListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        String mobile;

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // A reply that is unverified or carries no data is ignored: no toast, no countdown,
            // and the send button stays usable.
            if (response.verification && response.data != null && response.data.size() > 0) {
                smsSendcodeBean = response.data.get(0);
                codePhone = mobile;
                Toast.makeText(UpdateTelActivity.this, smsSendcodeBean.msg, Toast.LENGTH_SHORT).show();
                sendCode.setEnabled(false);
                // 90000 ms in 1000 ms steps keeps the button disabled for 90 seconds; onFinish
                // re-enables it.
                count = new myCount(90000, 1000);
                count.start();
            }
        }
    }

    class registerListener implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // State 1 means the account was registered; any other state only shows the
                // server's message.
                if (response.data.get(0).state == 1) {
                    // Stores the flag true under "isOther" before the user is logged in.
                    CDUtil.saveObject(true, "isOther");
                    loginDone(response.data.get(0));
                } else {
                    Toast.makeText(UpdateTelActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class updateMsgListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        String phone;

        updateMsgListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // The server's message is shown whatever the state.
                Toast.makeText(UpdateTelActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {
                    // The cached login bean gets the new number before it becomes the current
                    // user.
                    loginData.usermobile = phone;
                    loginDone(loginData);
                }
            }
        }
    }

    /**
     * The push registration's reply is not used.
     */
    class pushListener implements Response.Listener<BaseBeanRsp<String>> {
        @Override
        public void onResponse(BaseBeanRsp<String> response) {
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
            // Whole seconds left, rounded down: 45500 ms left shows (45s).
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
