/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, then
 * types the code to move on to ResetPwdActivity. A successful send stores the reply in list,
 * disables the send button and starts a 120-second myCount timer whose ticks show the seconds
 * left. next() needs both fields filled and an existing timer, which exists only after a
 * successful send. It then stops the timer and compares the typed code with the first reply item.
 * onDestroy cancels any running timer.
 */
package hnzx.pydaily.mine;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSmsSendcode;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.RegexUtil;
import hnzx.pydaily.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends AutoLayoutActivity implements View.OnClickListener {
    TextView sendCode;
    TextView next;
    ClearEditText phone,code;
    TextView title;

    /**
     * Holds the last successful send-code reply; next() reads its first item.
     */
    List<SmsSendcodeBean> list=new ArrayList<>();

    /**
     * Null until a send-code request succeeds, so next() does nothing before then.
     */
    myCount count;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        sendCode= (TextView) findViewById(R.id.sendCode);
        next= (TextView) findViewById(R.id.next);
        title= (TextView) findViewById(R.id.title);
        phone= (ClearEditText) findViewById(R.id.phone);
        code= (ClearEditText) findViewById(R.id.code);
        sendCode.setOnClickListener(this);
        next.setOnClickListener(this);
        afterViews();
    }

    void afterViews(){
        title.setText("忘记密码");
        phone.addTextChangedListener(new EditChangedListener());
        ActivityManger.addActivity(this);
    }

    /**
     * Checks that the field is not empty and then checks the phone pattern before requesting a
     * code with type 1. Each failed check shows its own toast.
     */
    void sendCode(){
        if(noEmpty(phone)){
            if(checkPhone(phone.getText().toString().trim())){
                BeanSmsSendcode bean=new BeanSmsSendcode();
                bean.mobile=phone.getText().toString();
                bean.type=1;
                App.getInstance().requestJsonData(bean,new smsCodeListener(),null);
            }else {
                Toast.makeText(this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    void next(){
        // count is non-null only after a code was sent. Calling onFinish() directly re-enables the
        // send button and restores its label, and cancel() stops further ticks.
        if(noEmpty(phone) && noEmpty(code) && count!=null){
            count.onFinish();
            count.cancel();
            // The server returns the verification code in the userid field
            if(list.get(0).userid!=0&&list.get(0).userid==Integer.parseInt(code.getText().toString().trim())){
                Intent intent=new Intent(this,ResetPwdActivity.class);
                // The trimmed code is passed on under the "code" extra.
                intent.putExtra("code",code.getText().toString().trim());
                startActivity(intent);
            }else {
                Toast.makeText(this, "验证码错误！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void back(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it does not keep ticking after the screen is gone.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sendCode:
                sendCode();
                break;
            case R.id.next:
                next();
                break;
        }
    }

    /**
     * Accepts an optional 0, 86 or 17951 prefix, then a three-digit mobile prefix from the listed
     * ranges, then eight more digits; the ^ and $ anchors make find() match the whole string.
     * Example: 13812345678 passes, with 138 matching 13[0-9] and 12345678 as the eight digits.
     * 12812345678 fails because no listed prefix starts with 12.
     */
    private boolean checkPhone(String url){
        Pattern p = Pattern.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$");
        Matcher m = p.matcher(url);
        return m.find();
    }

    /**
     * Returns false when the field has no text. The toast names the phone number when the field is
     * the phone input, and the code for any other field.
     */
    boolean noEmpty(ClearEditText clearEditText){
        boolean isNoEmpty=true;
        if(TextUtils.isEmpty(clearEditText.getText())){
            Toast.makeText(this, clearEditText.getId()==R.id.phone?"您尚未输入手机号":"您尚未输入验证码", Toast.LENGTH_SHORT).show();
            isNoEmpty=false;
        }
        return isNoEmpty;
    }

    public class EditChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            // Both branches set the same drawable and label, so every edit of the phone field
            // restores the send button's look and text.
            if(RegexUtil.isCellphone(phone.getText().toString())){
                sendCode.setBackground(getResources().getDrawable(R.drawable.btn_send));
                sendCode.setText("获取验证码");
            }else {
                sendCode.setBackground(getResources().getDrawable(R.drawable.btn_send));
                sendCode.setText("获取验证码");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    }

    class smsCodeListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // A verified reply with data starts the timer at 120000 ms with 1000 ms ticks.
            // Otherwise the reply's total is shown as text and the button stays enabled.
            if (response.verification && response.data != null) {
                list=response.data;
                Toast.makeText(ForgetPasswordActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                sendCode.setEnabled(false);
                count = new myCount(120000, 1000);
                count.start();
            } else {
                Toast.makeText(ForgetPasswordActivity.this, response.total+"", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Counts down the send-code cooldown on the button label and re-enables the button when it
     * ends.
     */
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
            // Integer division shows whole seconds; for example, 119500 ms left reads (119s).
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
