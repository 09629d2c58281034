/*
 * Collects feedback text and a contact entry, then posts them with the user name, app version and
 * Android release. Tapping send with non-empty content shows a non-cancelable progress dialog and
 * sends the request. Both the success and error listeners dismiss that dialog, and the screen
 * closes only when the server confirms with state 1.
 */
package hnzx.pydaily.mine;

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

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.SetMnewFeedbackReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.tools.VersionName;

/**
 * 意见反馈
 */
public class FeedBackActivity extends SlidingActivity implements View.OnClickListener{

    private EditText content;
    private EditText mail;
    private TextView back;
    private TextView send;
    private TextView type;
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        mail = (EditText) findViewById(R.id.mail);
        content = (EditText) findViewById(R.id.content);
        type = (TextView) findViewById(R.id.type);
        send = (TextView) findViewById(R.id.send);
        back = (TextView) findViewById(R.id.back);

        back.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
               break;
            case R.id.send:
                // TextUtils.isEmpty rejects only null or zero-length text, so content made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(content.getText())){
                    getData();
                }else {
                    Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    void getData(){
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        // Because the dialog cannot be cancelled, it stays up until one of the two listeners
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        SetMnewFeedbackReq bean =new SetMnewFeedbackReq();
        bean.username = App.getInstance().getLoginUser().userName;
        bean.userfeedback = content.getText().toString();
        // The text from the mail field is sent in the userqq field.
        bean.userqq = mail.getText().toString();
        bean.clientVer = VersionName.getVersionName(this);
        // The Android release string from Build.VERSION goes into devive.
        bean.devive = Build.VERSION.RELEASE;
        App.getInstance().requestJsonData(bean, new feedbackListener(), new errorListener());
    }

    /**
     * On a request error the dialog closes and the user stays on the form to try again.
     */
    private class errorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            pDialog.dismissWithAnimation();
        }
    }

    class feedbackListener implements
            Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            pDialog.dismissWithAnimation();
            if (response.verification) {
                // The screen closes only for a verified reply whose first item has state 1; any
                // other reply just closes the dialog and leaves the form filled in.
                if (response.data.size() > 0 && response.data.get(0).state ==1) {
                    finish();
                }
            }
        }
    }
}
