/*
 * Registers a member with a phone number, an SMS code and a password, then logs in with the same
 * phone and password and registers the device for push. Sending a code starts a 120-second
 * countdown that keeps the send button disabled. Registration opens a non-cancelable progress
 * dialog that stays up through both the register and login replies. It is closed by the reply that
 * ends the chain, or by errorListener on a request error. On success the steps run in order:
 * register reply, login(), setUser, setPush, then finish.
 */
package hnzx.pydaily.mine;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetSmsSendcodeReq;
import hnzx.pydaily.requestbean.SetMemberLoginReq;
import hnzx.pydaily.requestbean.SetMemberRegisterReq;
import hnzx.pydaily.requestbean.SetMobilePushuserReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SetMobilePushuserRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.tools.RegexUtil;
import hnzx.pydaily.tools.SPUtil;

public class RegisterActivity extends SlidingActivity implements View.OnClickListener{
    private TextView back;
    private EditText phoneNum;
    private EditText code;
    private TextView sendCode;
    private EditText pwd;
    private TextView register;

    /**
     * Optional referral code; tuijianmacheck shows or hides its row, and the field's text is sent
     * with the registration whatever the row's visibility.
     */
    private EditText tuijianCode;
    private CheckedTextView tuijianmacheck;
    private LinearLayout tuijianLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        register= (TextView) findViewById(R.id.register);
        tuijianLayout= (LinearLayout) findViewById(R.id.tuijianLayout);
        tuijianCode= (EditText) findViewById(R.id.tuijianCode);
        tuijianmacheck= (CheckedTextView) findViewById(R.id.tuijianma_check);


        pwd= (EditText) findViewById(R.id.pwd);
        sendCode= (TextView) findViewById(R.id.sendCode);
        code= (EditText) findViewById(R.id.code);
        phoneNum= (EditText) findViewById(R.id.phoneNum);
        back= (TextView) findViewById(R.id.back);

        register.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        back.setOnClickListener(this);
        tuijianmacheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.sendCode:
                // A code request goes out only for a number RegexUtil accepts as a cellphone;
                // smsCodeListener starts the countdown when the reply succeeds.
                if (RegexUtil.isCellphone(phoneNum.getText().toString())){
                    GetSmsSendcodeReq getSmsSendcodeReq=new GetSmsSendcodeReq();
                    getSmsSendcodeReq.mobile=phoneNum.getText().toString();
                    getSmsSendcodeReq.type=0;
                    App.getInstance().requestJsonData(getSmsSendcodeReq,new smsCodeListener(),null);
                }else {
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register:
                // Only emptiness is checked here; on this path the phone is not run through
                // RegexUtil.
                if (!TextUtils.isEmpty(phoneNum.getText())&&!TextUtils.isEmpty(code.getText())&&
                        !TextUtils.isEmpty(pwd.getText())){
                    SetMemberRegisterReq setMemberRegisterReq=new SetMemberRegisterReq();
                    setMemberRegisterReq.mobile=phoneNum.getText().toString();
                    setMemberRegisterReq.password=pwd.getText().toString();
                    setMemberRegisterReq.code=code.getText().toString();
                    setMemberRegisterReq.referralcode=tuijianCode.getText().toString();
                    // The dialog cannot be cancelled, so registerListener, loginListener or
                    // errorListener must close it, or the screen stays blocked.
                    pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    pDialog.setTitleText("Loading");
                    pDialog.setCancelable(false);
                    pDialog.show();
                    App.getInstance().requestJsonData(setMemberRegisterReq,new registerListener(),new errorListener());
                }else {
                    Toast.makeText(this,"请完善注册信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tuijianma_check:
                // The checked state is flipped by hand on each click, and the referral row's
                // visibility follows it.
                tuijianmacheck.setChecked(!tuijianmacheck.isChecked());
                tuijianLayout.setVisibility(tuijianmacheck.isChecked()?View.VISIBLE:View.GONE);
                break;
        }
    }

    private class smsCodeListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> stringBaseBeanRsp) {
            // Success needs a verified reply with at least one item whose state is 1. The button
            // is then locked for 120 s with one tick per second, and the server's msg is shown.
            if (stringBaseBeanRsp.verification&&stringBaseBeanRsp.data.size()>0&&stringBaseBeanRsp.data.get(0).state==1){
                sendCode.setEnabled(false);
                count=new myCount(120*1000,1000);
                count.start();
                Toast.makeText(RegisterActivity.this,stringBaseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(RegisterActivity.this,"获取验证码失败",Toast.LENGTH_SHORT).show();
            }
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
            // Integer division gives whole seconds; for example, 119600 ms left shows "(119s)".
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }

    }

    /**
     * Null until the first successful code send, which is why onDestroy and registerListener check
     * it before use.
     */
    private myCount count;

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the views after the activity is
        // destroyed.
        if (count!=null){
            count.cancel();
        }
        super.onDestroy();
    }

    private SweetAlertDialog pDialog;
    private class errorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Shared by the register and login requests; it only closes the dialog and shows no
            // message.
            pDialog.dismissWithAnimation();
        }
    }

    private class registerListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> stringBaseBeanRsp) {
            // Calling onFinish directly restores the button text and re-enables the button at
            // once. cancel stops the pending ticks so they cannot overwrite the restored label.
            if (count!=null){
                count.onFinish();
                count.cancel();
            }
            if (stringBaseBeanRsp.verification&&stringBaseBeanRsp.data.size()>0){
                if (stringBaseBeanRsp.data.get(0).state==1){
                    // The phone is saved under BaseConstant.USERNAME before login, so it is kept
                    // even if the login that follows fails.
                    SPUtil.put(RegisterActivity.this, BaseConstant.USERNAME,phoneNum.getText().toString());
                    // The dialog is left open here, and loginListener or errorListener closes it.
                    login();
                }else {
                    pDialog.dismissWithAnimation();
                }
                // The server's msg is shown whatever the state, so a rejected registration also
                // explains itself.
                Toast.makeText(RegisterActivity.this,stringBaseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }else {
                pDialog.dismissWithAnimation();
            }
        }
    }

    private void login(){//用手机号/密码登录
        SetMemberLoginReq setMemberLoginReq=new SetMemberLoginReq();
        setMemberLoginReq.username=phoneNum.getText().toString();
        setMemberLoginReq.password=pwd.getText().toString();
        App.getInstance().requestJsonData(setMemberLoginReq,new loginListener(),new errorListener());
    }

    private class loginListener implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> response) {
            if (response.verification&&response.data.size()>0){
                if (response.data.get(0).state==1){
                    // setUser must run before setPush, because setPush reads the user id from
                    // App's login user.
                    App.getInstance().setUser(response.data.get(0));
                    setPush();
                    pDialog.dismiss();
                    finish();
                }else {
                    pDialog.dismissWithAnimation();
                }
            }else {
                pDialog.dismissWithAnimation();
            }
        }
    }

    private void setPush(){
        SetMobilePushuserReq setMobilePushuserReq=new SetMobilePushuserReq();
        // Sends type 1 and the device model from Build.MODEL together with the newly stored user's
        // id.
        setMobilePushuserReq.type=1;
        setMobilePushuserReq.model= Build.MODEL;
        setMobilePushuserReq.uid=App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(setMobilePushuserReq,new pushListener(),null);
    }

    /**
     * Receives the push registration reply and does nothing with it, so its outcome never affects
     * the activity, which has already called finish.
     */
    private class pushListener implements Response.Listener<BaseBeanRsp<SetMobilePushuserRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<SetMobilePushuserRsp> stringBaseBeanRsp) {
        }
    }
}
