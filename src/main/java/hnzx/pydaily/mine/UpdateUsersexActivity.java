/*
 * Lets the logged-in user change their sex with two radio buttons, which start out checked from
 * the cached user (true is male). A tap sends only the user id with 1 or 0. When the server
 * reports state 1, the cached user is updated and saved, UserActivity.ACTION is broadcast so the
 * profile can refresh, and the screen closes. A failed request shows a toast and leaves the screen
 * open.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.UpdateMemberInformationReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

/**
 * 修改性别: a tap on 男 or 女 saves it (usersex 1 or 0) and returns to the profile.
 */
public class UpdateUsersexActivity extends SlidingActivity implements View.OnClickListener {
    RadioButton male, female;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_usersex);
        ((TextView) findViewById(R.id.title)).setText("修改性别");
        findViewById(R.id.back).setOnClickListener(this);
        male = (RadioButton) findViewById(R.id.male);
        female = (RadioButton) findViewById(R.id.female);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        // Both buttons are set from the same flag, so exactly one starts checked.
        male.setChecked(App.getInstance().getLoginUser().usersex);
        female.setChecked(!App.getInstance().getLoginUser().usersex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.male:
                // A tap on the button that is already checked still sends a request.
                updateSex(true);
                break;
            case R.id.female:
                updateSex(false);
                break;
        }
    }

    void updateSex(boolean sex) {
        UpdateMemberInformationReq bean = new UpdateMemberInformationReq();
        bean.userid = App.getInstance().getLoginUser().userid;
        bean.usersex = sex ? 1 : 0;
        // The error listener here turns a failed request into a toast.
        App.getInstance().requestJsonData(bean, new updateSexListener(sex), new errorListener());
    }

    class updateSexListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean sex;

        updateSexListener(boolean sex) {
            this.sex = sex;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // The server's message is shown whatever the state.
                Toast.makeText(UpdateUsersexActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {
                    SetMemberLoginRsp user = App.getInstance().getLoginUser();
                    // The local copy changes only after the server reports state 1, and it is
                    // saved before the broadcast so receivers read the new value.
                    user.usersex = sex;
                    App.getInstance().updateUser(user);
                    sendBroadcast(new Intent(UserActivity.ACTION));
                    finish();
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(UpdateUsersexActivity.this, "修改个人信息失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
