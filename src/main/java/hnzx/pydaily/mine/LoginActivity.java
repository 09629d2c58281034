/*
 * Signs a user in either with phone number and password or through QQ, WeChat or Weibo
 * authorization via the Umeng share SDK. Account login shows a progress dialog, saves the request
 * with CDUtil and posts it. Third-party login first runs doOauthVerify, then fetches the platform
 * profile, builds a BeanSetMemberOtherlogin from it and posts that. Both paths end in
 * loginListener, which either stores the user and registers for push or routes to
 * UpdateTelActivity when a mobile number is still needed. whereOauth carries the chosen platform
 * from the click to the profile callback.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.BeanSetMemberOtherlogin;
import hnzx.pydaily.requestbean.SetMemberLoginReq;
import hnzx.pydaily.requestbean.SetMobilePushuserReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOtherRegisterMessage;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SetMobilePushuserRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.CDUtil;

import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends SlidingActivity implements View.OnClickListener{

    private TextView qq, weixin, weibo, forget, register, login;
    private EditText password, phoneNum;
    private TextView back;
    private SweetAlertDialog pDialog;
    SetMemberLoginReq loginReq;
    UMShareAPI mShareAPI = null;
    private UMAuthListener umAuthListener = new AuthListener();
    UMAuthListener umGetUserInfoListener = new UserInfoListener();
    /**
     * Set on each platform click and read in UserInfoListener to fill the app field, so it must be
     * assigned before doOauthVerify starts.
     */
    String whereOauth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mShareAPI = UMShareAPI.get(this);

        qq = (TextView) findViewById(R.id.qq);
        weixin = (TextView) findViewById(R.id.weixin);
        weibo = (TextView) findViewById(R.id.weibo);
        forget = (TextView) findViewById(R.id.forget);
        register = (TextView) findViewById(R.id.register);
        login = (TextView) findViewById(R.id.login);
        password = (EditText) findViewById(R.id.password);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        back= (TextView) findViewById(R.id.back);

        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        forget.setOnClickListener(this);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.weixin:
                whereOauth="wechat";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login:
                // Both fields must be non-empty. The dialog is created before login() so that
                // errorListener and loginListener have a dialog to dismiss.
                if (!TextUtils.isEmpty(phoneNum.getText())&& !TextUtils.isEmpty(password.getText())){
                    //进入loading
                    pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    pDialog.setTitleText("Loading");
                    pDialog.setCancelable(false);
                    pDialog.show();

                    login();
                }else {
                    Toast.makeText(this,"请确认登录信息",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.register:
                Intent intent = new Intent(this, RegisterActivity.class);
                IntentUtils.getInstance().startActivity(this, intent);
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.weibo:
                whereOauth="sina";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.qq:
                whereOauth="qq";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            default:
                break;
        }
    }

    private void login() {
        loginReq = new SetMemberLoginReq();
        loginReq.username=phoneNum.getText().toString();
        loginReq.password=password.getText().toString();
        // Persists the entered credentials under the key "loginReq" before sending.
        CDUtil.saveObject(loginReq,"loginReq");
        // Account path: loginListener gets no third-party bean, and errorListener closes the
        // progress dialog on failure.
        App.getInstance().requestJsonData(loginReq,new loginListener(null,false),new errorListener());
    }

    private void setPush() {
        SetMobilePushuserReq req = new SetMobilePushuserReq();
        req.type = 1;
        req.model = Build.MODEL;
        // Falls back to uid 0 when no user is stored; the only caller runs it right after setUser
        // and an isLogin check.
        req.uid = App.getInstance().getLoginUser()!=null ? App.getInstance().getLoginUser().userid :0;
        // The reply goes to pushListener, which ignores it, and no error listener is given.
        App.getInstance().requestJsonData(req, new pushListener(), null);
    }

    class loginListener implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>> {

        private GetOtherRegisterMessage message;
        private boolean isOther;

        /**
         * For third-party logins, copies app, icon, openid and realname into a
         * GetOtherRegisterMessage for UpdateTelActivity and persists the request under
         * "otherlogin". For account logins otherBeanreq is null and is never read.
         */
        public loginListener(BeanSetMemberOtherlogin otherBeanreq, boolean isOther) {
            if(isOther)
            {
                message=new GetOtherRegisterMessage();
                message.app=otherBeanreq.app;
                message.icon=otherBeanreq.icon;
                message.openid=otherBeanreq.openid;
                message.realname=otherBeanreq.realname;
                CDUtil.saveObject(otherBeanreq,"otherlogin");
            }
            this.isOther=isOther;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> baseBeanRsp) {
            // The third-party path does not create the dialog, so it may still be null here.
            if (pDialog!=null){
                pDialog.dismiss();
            }
            // An unverified reply does nothing beyond closing the dialog.
            if (baseBeanRsp.verification) {
                // Only the first entry of data is used. State 1 leads to sign-in, but with no
                // mobile number on file the user is sent to UpdateTelActivity with the login data
                // instead of being stored.
                if (baseBeanRsp.data.get(0).state == 1) {
                    if (TextUtils.isEmpty(baseBeanRsp.data.get(0).usermobile)) {
                        Intent intent = new Intent(LoginActivity.this, UpdateTelActivity.class);
                        intent.putExtra("loginData", baseBeanRsp.data.get(0));
                        startActivity(intent);
                        finish();
                    } else {
                        // Stores the user before setPush, which reads the login user's id. It also
                        // records under "isOther" whether this was a third-party login.
                        App.getInstance().setUser(baseBeanRsp.data.get(0));
                        if (App.getInstance().isLogin()){
                            setPush();
                        }
                        if (isOther) {
                            CDUtil.saveObject(true, "isOther");
                        } else {
                            CDUtil.saveObject(false, "isOther");
                        }
                        finish();
                    }
                } else {
                    // Any other state: a third-party login continues to UpdateTelActivity with the
                    // profile message, while an account login shows the server's msg.
                    if (isOther){
                        Intent intent = new Intent(LoginActivity.this, UpdateTelActivity.class);
                        intent.putExtra("other",message);
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(LoginActivity.this, baseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    private class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Attached only to the account path, where onClick always shows pDialog before login()
            // sends the request.
            pDialog.dismissWithAnimation();
        }
    }

    private class pushListener implements Response.Listener<BaseBeanRsp<SetMobilePushuserRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SetMobilePushuserRsp> baseBeanRsp) {

        }
    }

    class AuthListener implements UMAuthListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Authorization success only triggers the profile request; the login bean is built in
            // UserInfoListener.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umGetUserInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }

    }

    class UserInfoListener implements UMAuthListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            BeanSetMemberOtherlogin otherBeanreq = new BeanSetMemberOtherlogin();
            //第三方来源（qq,sina,weixin等等）
            switch (whereOauth) {
                case "sina":
                    otherBeanreq.app = "sina";
                    break;
                case "wechat":
                    otherBeanreq.app = "weixin";
                    break;
                case "qq":
                    otherBeanreq.app = "qq";
                    break;
                default:
                    break;
            }
            // Platforms report the user id as either "openid" or "id", and both fill openid; if
            // both keys are present, whichever is iterated last wins.
            for (String key : data.keySet()) {
                App.getInstance().Log.e(key);
                switch (key) {
                    case "screen_name":
                        otherBeanreq.realname = data.get(key);
                        break;
                    case "profile_image_url":
                        otherBeanreq.icon = data.get(key);
                        break;
                    case "openid":
                        otherBeanreq.openid = data.get(key);
                        break;
                    case "id":
                        otherBeanreq.openid = data.get(key);
                        break;
                }
            }
            otherLogin(otherBeanreq);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    }

    void otherLogin(BeanSetMemberOtherlogin other){
        // Third-party path: loginListener is built with isOther true, and no error listener is
        // passed.
        App.getInstance().requestJsonData(other, new loginListener(other,true), null);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng SDK so that authorizations started by doOauthVerify can
        // report back to their listeners.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
