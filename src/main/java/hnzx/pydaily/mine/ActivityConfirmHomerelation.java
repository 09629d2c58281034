/*
 * Shows an account found by phone number (masked phone, nickname, avatar) together with the family
 * role chosen earlier, and lets the user invite that account into their home. The role, the
 * account and the current relation list all come in as intent extras in onCreate. The confirm
 * button sends one add request built from the account's user id, the role id and the logged-in
 * user's home id. The response listener then either forwards the same three extras plus the
 * returned recode to ActivityUpdateHomerelationAdd, or explains the refusal in a dialog or toast.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.SetHomerelationAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationListRsp;
import hnzx.pydaily.responbean.GetHomerelationroleListRsp;
import hnzx.pydaily.responbean.GetMemberInformation;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.CircularImage;

import java.util.ArrayList;

/**
 * 根据手机号搜索到账号之后的用户信息展示界面，用户信息包括角色名称、手机号、昵称和头像
 */
public class ActivityConfirmHomerelation extends Activity {
    TextView back, title;
    FrameLayout messageLayout, headLayout;
    TextView sureAddFamily, name, tel;
    CircularImage headImg;
    GetMemberInformation getMemberInformation;//根据手机号获取用户头像、昵称、姓名
    /**
     * Role chosen on the previous screen: its rolename is displayed and its roleid is sent in the
     * add request.
     */
    GetHomerelationroleListRsp homerelationroleListBean;
    /**
     * Relation list received from the previous screen; here it is only passed on unchanged to
     * ActivityUpdateHomerelationAdd.
     */
    ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmhomerelation);
        // Any of the three extras may be missing; the null checks below then leave the name empty
        // and send 0 for the missing ids.
        homerelationroleListBean = (GetHomerelationroleListRsp) getIntent().getSerializableExtra("GetHomerelationroleListBean");
        getMemberInformation = (GetMemberInformation) getIntent().getSerializableExtra("GetMemberInformation");
        arrayRelationlist = (ArrayList) getIntent().getSerializableExtra("arrayRelationlist");
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        messageLayout = findViewById(R.id.messageLayout);
        back.setOnClickListener(new backListener());
        messageLayout.setVisibility(View.GONE);

        sureAddFamily = findViewById(R.id.sureAddFamily);
        name = findViewById(R.id.name);
        tel = findViewById(R.id.tel);
        headLayout = findViewById(R.id.headLayout);
        headImg = findViewById(R.id.headImg);
        sureAddFamily.setOnClickListener(new sureAddFamilyListener());
        title.setText("添加账户");
        name.setText(homerelationroleListBean!=null?homerelationroleListBean.rolename:"");//角色名称
        if(getMemberInformation!=null){
            String tel1=getMemberInformation.usermobile;//账户手机号码
            if(!TextUtils.isEmpty(tel1)){
                // Keeps the first three and the characters from index 7 on, with the nickname
                // appended, e.g. "13800001234" becomes "138****1234(昵称：…)".
                tel.setText((tel1.substring(0, 3) + "****")+(tel1.substring(7)+"(昵称："+getMemberInformation.Locke+")"));
            }
            // The avatar frame is made square at a fifth of the screen width, e.g. 1080 px wide
            // gives 216 x 216.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(this) / 5;
            layoutParams.height = layoutParams.width;
            GlideTools.GlideNofit(getMemberInformation.portrait,headImg,R.drawable.touxiang_default);//加载目标用户头像
        }
        // Registers this screen with ActivityManger so that a later finishAllActivity call can
        // close it.
        ActivityManger.addActivity(this);
    }

    /**
     * Builds a dialog from a custom layout and sizes it to the screen width minus 70 px. The
     * dialog has no buttons wired here, so it only closes when the user touches outside it. When
     * signl is 2, the view with id "view" is replaced by the extra addMsg line; any other value
     * shows just the message.
     */
    public void showDialog(Context context, String message, String addMsg, int signl) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_confirmhomerelation_dialog, null);

        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenUtil.getScreenWidth(this) - 70;
        // The content is set after show() because the dialog window is set up by the first show.
        dialog.getWindow().setContentView(view, layoutParams);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        tv.setText(message);
        if (signl == 2) {
            dialog.findViewById(R.id.view).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.addMsg)).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.addMsg)).setText(addMsg);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivityConfirmHomerelation.this.finish();
        }
    }


    class sureAddFamilyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SetHomerelationAddReq homerelationAddReq = new SetHomerelationAddReq();//发起家庭账户添加
            // A missing account or role sends 0 in place of its id, and a logged-out user sends
            // home id 0.
            homerelationAddReq.userid = getMemberInformation!=null?getMemberInformation.userid:0;//用户编号、用户角色编号、用户所在家庭编号
            homerelationAddReq.roleid = homerelationroleListBean!=null?homerelationroleListBean.roleid:Integer.valueOf(0);
            homerelationAddReq.homeid = App.getInstance().isLogin()? App.getInstance().getLoginUser().homeid:0;
            App.getInstance().requestJsonData(homerelationAddReq, new homerelationAddListener(), null);
        }
    }


    class homerelationAddListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // A response with verification false is ignored with no feedback to the user.
            if (response.verification) {//数据传输成功
                if (response.data != null && response.data.size() > 0) {
                    if (response.data.get(0).state == 1) {//状态为1时跳转
                        // This screen is finished before the next one starts, so going back from
                        // the verification screen skips this confirmation.
                        finish();
                        Intent intent = new Intent(ActivityConfirmHomerelation.this, ActivityUpdateHomerelationAdd.class);
                        intent.putExtra("GetHomerelationroleListBean", homerelationroleListBean);
                        intent.putExtra("recode", response.data.get(0).recode);
                        intent.putExtra("GetMemberInformation", getMemberInformation);
                        intent.putExtra("isRelieve", true);
                        intent.putExtra("arrayRelationlist", arrayRelationlist);
                        startActivity(intent);
                    } else if (response.data.get(0).state == -6) {
                        // State -6 means the searched account already belongs to a family, shown
                        // as a single-line dialog.
                        showDialog(ActivityConfirmHomerelation.this, "该账号已是家庭账户", null, 1);
                    } else if (response.data.get(0).state == -2) {
                        // State -2 means another user's invitation is pending, so the dialog adds
                        // a second line saying that invitation must be withdrawn first.
                        showDialog(ActivityConfirmHomerelation.this, "该账号正被他人邀请中", "对方须解除邀请后方可被再次邀请", 2);
                    }else{
                        // Any other state shows the server's message text as a toast.
                        Toast.makeText(ActivityConfirmHomerelation.this,response.data.get(0).msg,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // When verification passes but no data rows come back, the response's total
                    // value is shown as the toast text.
                    Toast.makeText(ActivityConfirmHomerelation.this, "" + response.total, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
