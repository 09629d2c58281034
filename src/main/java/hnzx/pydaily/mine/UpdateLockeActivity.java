/*
 * Edits the logged-in user's nickname. The field starts with the stored Locke, and a non-blank
 * trimmed value is sent as nickname in an update request. On state 1, the stored user gets the new
 * Locke and is saved through App.updateUser, UserActivity.ACTION is broadcast, and the screen
 * closes. Other states keep the screen open with the server's message, and a request error shows a
 * fixed toast.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import hnzx.pydaily.view.ClearEditText;

/**
 * 修改昵称: saves the nickname (the user's Locke) and returns to the profile.
 */
public class UpdateLockeActivity extends SlidingActivity implements View.OnClickListener {
    ClearEditText locke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_locke);
        ((TextView) findViewById(R.id.title)).setText("修改昵称");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        locke = (ClearEditText) findViewById(R.id.locke);
        locke.setText(App.getInstance().getLoginUser().Locke);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                // The input is trimmed first, so input of only spaces counts as empty and is
                // rejected before any request is sent.
                String name = locke.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                UpdateMemberInformationReq bean = new UpdateMemberInformationReq();
                bean.userid = App.getInstance().getLoginUser().userid;
                bean.nickname = name;
                // The name is handed to the listener so the local user is updated with exactly the
                // value that was sent.
                App.getInstance().requestJsonData(bean, new updateLockeListener(name), new errorListener());
                break;
        }
    }

    class updateLockeListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        String name;

        updateLockeListener(String name) {
            this.name = name;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // The server's message is shown whatever the state, but only state 1 updates the
                // stored user.
                Toast.makeText(UpdateLockeActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {
                    SetMemberLoginRsp user = App.getInstance().getLoginUser();
                    user.Locke = name;
                    // The user is saved and the broadcast sent before finishing, so receivers of
                    // UserActivity.ACTION get it while the change is already stored.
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
            Toast.makeText(UpdateLockeActivity.this, "修改个人信息失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
