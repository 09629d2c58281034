/*
 * Changes the login password. sure() checks that the old and new passwords are non-empty and that
 * the new one matches its repeat, then sends the user id with the old and new passwords. The
 * response listener shows the server's message and closes the screen only on state 1.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.BeanUpdateMemberModifypwd;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.view.ClearEditText;

/**
 * 修改登录密码: the old password and the new one twice, sent as set.member.modifypwd.
 */
public class UpdatePwdActivity extends SlidingActivity implements View.OnClickListener {
    ClearEditText oldPwd, password, passwordTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ((TextView) findViewById(R.id.title)).setText("修改密码");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        oldPwd = (ClearEditText) findViewById(R.id.oldPwd);
        password = (ClearEditText) findViewById(R.id.password);
        passwordTwo = (ClearEditText) findViewById(R.id.passwordTwo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                sure();
                break;
        }
    }

    void sure() {
        // Only the old and new fields are checked for emptiness; an empty repeat field is caught
        // by the match check below instead.
        if (TextUtils.isEmpty(oldPwd.getText()) || TextUtils.isEmpty(password.getText())) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The two are compared exactly, without trimming, so a trailing space in one makes them
        // differ.
        if (!password.getText().toString().equals(passwordTwo.getText().toString())) {
            Toast.makeText(this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }
        BeanUpdateMemberModifypwd bean = new BeanUpdateMemberModifypwd();
        bean.userid = App.getInstance().getLoginUser().userid;
        // Both passwords are sent exactly as typed, with no trimming.
        bean.oldpwd = oldPwd.getText().toString();
        bean.newpwd = password.getText().toString();
        // null is passed as the error listener, and only the success listener reacts to the
        // request.
        App.getInstance().requestJsonData(bean, new modifyPwdListener(), null);
    }

    class modifyPwdListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(UpdatePwdActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Any other state keeps the screen open with the fields still filled, so the user
                // can correct them and retry.
                if (response.data.get(0).state == 1) {
                    finish();
                }
            }
        }
    }
}
