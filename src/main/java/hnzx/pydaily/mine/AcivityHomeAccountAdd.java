/*
 * Lets the user join a family account. If nobody is logged in, the join button opens login.
 * Otherwise it shows a confirm dialog with nickname, sex and phone, and confirming posts a message
 * to mHandler, whose handler sends the join request. A join response with state 0 or 1 stores the
 * returned recode as both homeid and createhomeid on the saved login user and opens the family
 * list. Other states toast the server's msg. Each onResume also fetches the family mail state and
 * switches the message icon between a dotted drawable and a plain one.
 */
package hnzx.pydaily.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.GetHomerelatioMailstateReq;
import hnzx.pydaily.requestbean.SetHomeAccountAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationMailstateRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.ActivityManger;

@SuppressLint("InflateParams")
public class AcivityHomeAccountAdd extends Activity implements View.OnClickListener{
	TextView title;
	TextView back;
	TextView add;
	TextView question;
    Dialog dialog;
	ImageView message;
	FrameLayout messageLayout;

	/**
	 * The handler only calls getData. Confirming the dialog therefore sends the join request on a
	 * later turn of the main looper rather than inside the click.
	 */
	@SuppressLint("HandlerLeak")
    Handler mHandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		getData();
    	};
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeaccountadd);
        title = (TextView) findViewById(R.id.title);
        add = (TextView) findViewById(R.id.add);
        back = (TextView) findViewById(R.id.back);
		question = (TextView) findViewById(R.id.question);
		message=(ImageView) findViewById(R.id.message);
		messageLayout= (FrameLayout) findViewById(R.id.messageLayout);

        title.setText("家庭账户");
        add.setText("开始加入");
        ActivityManger.addActivity(AcivityHomeAccountAdd.this);
        add.setOnClickListener(new addHomeListener());
        back.setOnClickListener(new backListener());
		messageLayout.setOnClickListener(new messageListener());
		question.setOnClickListener(new questionListener());
    }

	@Override
	protected void onResume() {
		super.onResume();
		// This runs in onResume, not only onCreate, so the icon is refreshed whenever the user
		// comes back, for example from the message screen.
		homerelatioMailstateData();
	}

	void getData(){
        SetHomeAccountAddReq request=new SetHomeAccountAddReq();
        // userid falls back to 0 when nobody is logged in. roleid is -1 when usersex is true and
        // -2 when it is false. The same true value is shown as 男 in the dialog.
        request.userid = App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:0;
        request.roleid = App.getInstance().getLoginUser().usersex? -1:-2;
        App.getInstance().requestJsonData(request, new addListListener(), new errorListener());
    }

    /**
     * 点击加入家庭按钮事件
     *
     */
    class addHomeListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(App.getInstance().isLogin()){
                String sex = App.getInstance().getLoginUser().usersex?"男":"女";
                // Tabs and a newline lay out the text, with nickname and sex on the first line and
                // the phone on the second.
                showDialog(AcivityHomeAccountAdd.this,
                        "昵称："+App.getInstance().getLoginUser().Locke+"\t\t\t性别："+sex+"\n电话："+App.getInstance().getLoginUser().usermobile);
            }else{
                Intent intent = new Intent(AcivityHomeAccountAdd.this, LoginActivity.class);
                IntentUtils.getInstance().startActivity(AcivityHomeAccountAdd.this, intent);
            }

        }
    }

    /**
     * 返回键
     *
     */
     class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

	class questionListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			startActivity(new Intent(AcivityHomeAccountAdd.this, ActivityBlockguideList.class));
		}
	}

    /**
     * 进入消息界面
     *
     */
    class messageListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
			Intent intent = new Intent(AcivityHomeAccountAdd.this, ActivityHomerelationCheck.class);
			startActivity(intent);
        }
    }

    /**
     * 加入家庭失败
     *
     */
    class errorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Toast.makeText(AcivityHomeAccountAdd.this, "加入失败，请重新加入！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加入家庭请求结果
     *
     */
    class addListListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>>{
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            if(response.verification){
                if(response.data!=null&&response.data.size()>0){
                    // States 0 and 1 both count as success, while a state of 2, for example, only
                    // shows msg. Because setUser saves the updated user, later screens read the
                    // new family ids from the stored login user.
                    if(response.data.get(0).state==1||response.data.get(0).state==0){
                        SetMemberLoginRsp loginBean= App.getInstance().getLoginUser();
                        loginBean.homeid = response.data.get(0).recode;
                        loginBean.createhomeid = response.data.get(0).recode;
                        App.getInstance().setUser(loginBean);
                        Intent intent = new Intent(AcivityHomeAccountAdd.this, ActivityHomerelationList.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(AcivityHomeAccountAdd.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public void showDialog(Context context, String content) {
		// The layout is inflated with a null parent because it is installed into the dialog's
		// window, not into a view hierarchy.
		LinearLayout layout=(LinearLayout) LayoutInflater.from(AcivityHomeAccountAdd.this).inflate(R.layout.activity_homeaccountadd_dialog, null);
		dialog = new AlertDialog.Builder(context).create();
		// AlertDialog builds its own content when it is first shown, so the custom layout is set
		// after show() to replace it. The sure and cancel ids are then looked up in that layout.
		dialog.show();
		dialog.getWindow().setContentView(layout);
		TextView message=(TextView) dialog.findViewById(R.id.message);
		message.setText(content);
		dialog.findViewById(R.id.sure).setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the dialog's two buttons use this listener, so dialog is set whenever this runs.
		// The isShowing guard ignores taps after dismissal, so a second tap on sure cannot queue a
		// second join.
		if (dialog.isShowing()) {
			switch (v.getId()) {
			case R.id.sure:
				dialog.dismiss();
                mHandler.sendMessage(mHandler.obtainMessage());
				break;
			case R.id.cancel:
				dialog.dismiss();
				break;
			}
		}
	}

	private class homerelatioMailstateListener implements Response.Listener<BaseBeanRsp<GetHomerelationMailstateRsp>>{

		@Override
		public void onResponse(BaseBeanRsp<GetHomerelationMailstateRsp> response) {
			if(response.verification){
				if(response.data!=null&&response.data.size()>0){
					// State 0 picks the dotted drawable and any other state the plain one. An
					// unverified or empty response leaves the icon as it was.
					if(response.data.get(0).state==0){
						message.setBackgroundResource(R.drawable.news_dian);
					}else{
						message.setBackgroundResource(R.drawable.news);
					}
				}
			}
		}
	}
	private void homerelatioMailstateData() {
		GetHomerelatioMailstateReq request=new GetHomerelatioMailstateReq();
		request.userid = App.getInstance().getLoginUser().userid;
		// No error listener is given, so a failed request leaves the icon unchanged.
		App.getInstance().requestJsonData(request, new homerelatioMailstateListener(), null);
	}

}
