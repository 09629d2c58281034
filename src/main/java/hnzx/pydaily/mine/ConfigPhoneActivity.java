/*
 * Asks the logged-in user to confirm their current phone number by SMS before moving to
 * SetNewPhoneActivity. The sendCode button requests a code of type 2 for the stored mobile number.
 * A verified reply is kept in smsSendcodeBean and starts a 90-second countdown during which the
 * button stays disabled. The config button stops the countdown and compares the typed text with
 * that reply's userid. A match opens the next screen and closes this one, while a mismatch or a
 * missing reply shows a toast.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSmsSendcode;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.view.ClearEditText;

public class ConfigPhoneActivity extends Activity implements View.OnClickListener {

    TextView title;
    TextView tel;
    TextView sendCode;
    ClearEditText code;
    /**
     * Null until the first verified send, and replaced by a new timer on each later one.
     */
    myCount count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_phone);

        title = (TextView) findViewById(R.id.title);
        tel = (TextView) findViewById(R.id.tel);
        sendCode = (TextView) findViewById(R.id.sendCode);
        code = (ClearEditText) findViewById(R.id.code);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.config).setOnClickListener(this);
        sendCode.setOnClickListener(this);

        afterViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so no tick or finish touches the views after the activity
        // is gone.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    void afterViews() {
        title.setText("安全验证");
        // Masks the middle of the number, so an 11-digit number keeps its first three and last
        // four digits around ****. substring(7) needs at least seven characters.
        tel.setText(App.getInstance().getLoginUser().usermobile.substring(0, 3) + "****" + App.getInstance().getLoginUser().usermobile.substring(7));
    }

    void config() {

        // onFinish is called by hand to reset the button text and re-enable it, because
        // CountDownTimer.cancel does not run onFinish.
        if (count != null) {
            count.onFinish();
            count.cancel();
        }

        String content = code.getText().toString().trim();
        // Empty or blank input does nothing beyond the timer reset above.
        if (!TextUtils.isEmpty(content)) {
            if (smsSendcodeBean == null || TextUtils.isEmpty(String.valueOf(smsSendcodeBean.userid))) {
                Toast.makeText(this, "请先发送验证码", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.equals(code.getText(), String.valueOf(smsSendcodeBean.userid))) {
                Intent intent = new Intent(this, SetNewPhoneActivity.class);

                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    void sendCode() {
        if (App.getInstance().isLogin()) {
            BeanSmsSendcode bean = new BeanSmsSendcode();
            bean.mobile = App.getInstance().getLoginUser().usermobile;
            bean.type = 2;
            // No error listener is passed, so a failed request starts no countdown and leaves the
            // button as it was.
            App.getInstance().requestJsonData(bean, new smsCodeListener(), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendCode:

                sendCode();

                break;
            case R.id.config:
                config();

                break;

        }

    }

    //获取验证码
    class smsCodeListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            if (response.verification) {
                // Only the first element of data is kept, so a verified reply is expected to carry
                // at least one.
                smsSendcodeBean = response.data.get(0);

                Toast.makeText(ConfigPhoneActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                sendCode.setEnabled(false);
                // 90,000 ms counted down at 1,000 ms steps gives about 90 ticks before onFinish
                // re-enables the button.
                count = new myCount(90000, 1000);
                count.start();
            } else {
                // On failure the toast shows the reply's total field.
                Toast.makeText(ConfigPhoneActivity.this, "" + response.total, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Null until a verified code reply arrives, and config checks it before comparing.
     */
    private SmsSendcodeBean smsSendcodeBean;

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
            // Integer division drops the fraction, so 45,600 ms left shows as (45s).
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
