/*
 * Shows a fixed screen confirming a refused family invitation, naming the inviting relative role
 * taken from the serialized check result in the intent. The back and confirm buttons both just
 * close it.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetHomerelationCheckRsp;

/**
 * 已拒绝邀请: shown after the user refused an invitation, naming the family that invited them
 * (the "GetBeanHomerelationCheck" extra).
 */
public class ActivityHomerelationRefuse extends Activity implements View.OnClickListener {
    TextView back, title, refuseTxt;
    GetHomerelationCheckRsp homerelationCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerelationrefuse);
        // This is null when the extra is absent, and the message then keeps its layout text.
        homerelationCheck = (GetHomerelationCheckRsp) getIntent().getSerializableExtra("GetBeanHomerelationCheck");
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        refuseTxt = (TextView) findViewById(R.id.refuseTxt);
        back.setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        title.setText("家庭账户");
        if (homerelationCheck != null) {
            refuseTxt.setText("您已拒绝加入" + homerelationCheck.relativerole + "的家庭账户");
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
