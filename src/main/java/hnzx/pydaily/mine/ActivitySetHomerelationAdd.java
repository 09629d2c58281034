/*
 * First step of adding a family member: it shows the role chosen earlier, takes a phone number,
 * and looks that number up on the server. The role and the current relation list arrive as intent
 * extras. addListener checks the input, getUserData sends the lookup, and informationListener
 * forwards the role, the first matching member and the relation list to
 * ActivityConfirmHomerelation.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanGetMemberInformation;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationListRsp;
import hnzx.pydaily.responbean.GetHomerelationroleListRsp;
import hnzx.pydaily.responbean.GetMemberInformation;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.view.CircularImage;
import hnzx.pydaily.view.ClearEditText;

import java.util.ArrayList;

/**
 * 设置家庭关系(添加)
 */
public class ActivitySetHomerelationAdd extends Activity {
    TextView title, back;

    /**
     * The role picked on the previous screen. It may be null, in which case the name label is left
     * empty.
     */
    GetHomerelationroleListRsp homerelationroleListBean;

    TextView name;
    CircularImage headImg;
    FrameLayout messageLayout;
    ClearEditText tel;
    TextView addFamily;
    /**
     * The existing relations, passed on unchanged to the confirmation screen.
     */
    ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerelationadd);

        // These extra keys are written again under the same names when forwarding, so the
        // confirmation screen reads the same keys.
        homerelationroleListBean = (GetHomerelationroleListRsp) getIntent().getSerializableExtra("GetHomerelationroleListBean");

        arrayRelationlist = (ArrayList<GetHomerelationListRsp.relationlist>) getIntent().getSerializableExtra("arrayRelationlist");

        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        addFamily = (TextView) findViewById(R.id.addFamily);

        name = (TextView) findViewById(R.id.name);
        headImg = (CircularImage) findViewById(R.id.headImg);
        messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
        tel = (ClearEditText) findViewById(R.id.tel);

        addFamily.setOnClickListener(new addListener());

        name.setText(homerelationroleListBean == null ? "" : homerelationroleListBean.rolename);
        // The message area stays hidden on this screen.
        messageLayout.setVisibility(View.GONE);

        title.setText("添加账户");

        ActivityManger.addActivity(this);
    }

    /**
     * Sends the trimmed phone number as the lookup key. null is passed in place of an error
     * listener.
     */
    void getUserData() {
        BeanGetMemberInformation bean = new BeanGetMemberInformation();
        bean.phone = tel.getText().toString().trim();
        App.getInstance().requestJsonData(bean, new informationListener(), null);
    }

    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class addListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only input that is non-empty after trimming starts the lookup. Blank input shows a
            // prompt asking for a phone number.
            if (!TextUtils.isEmpty(tel.getText().toString().trim())) {
                getUserData();
            } else {
                Toast.makeText(ActivitySetHomerelationAdd.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class informationListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberInformation> response) {
            if (response.verification) {
                // When several members match, only the first element of the returned data is
                // forwarded. An unverified reply and an empty result both show the same
                // user-does-not-exist toast.
                if (response.data != null && response.data.size() > 0) {
                    Intent it = new Intent(ActivitySetHomerelationAdd.this, ActivityConfirmHomerelation.class);
                    it.putExtra("GetHomerelationroleListBean", homerelationroleListBean);
                    it.putExtra("GetMemberInformation", response.data.get(0));
                    it.putExtra("arrayRelationlist", arrayRelationlist);

                    // This screen is not finished, so it stays behind the confirmation screen.
                    startActivity(it);
                } else {
                    Toast.makeText(ActivitySetHomerelationAdd.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ActivitySetHomerelationAdd.this, "该用户不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
