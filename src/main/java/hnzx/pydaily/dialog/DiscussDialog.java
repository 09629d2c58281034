/*
 * A bottom, screen-wide comment box that opens the soft keyboard as it is created and closes the
 * keyboard on any cancel. Submit builds a BeanSetDiscussList from the trimmed-nonempty text, the
 * news and head ids and the login state, and sends it through App.requestJsonData. commentListener
 * handles the reply. On a verified, non-empty result it builds a broadcast Intent named by action,
 * adds the gift string or shows a toast, and broadcasts only when state is above zero. The dialog
 * is cancelled after every response.
 */
package hnzx.pydaily.dialog;

import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSetDiscussList;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscussListBean;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.tools.ScreenUtil;

public class DiscussDialog extends Dialog implements android.view.View.OnClickListener{

	Context context;
	EditText comment;
	private TextView cancer;
	private TextView submit;
	int newsid;
	/**
	 * A headid of -1 stands for no head comment and is sent as null.
	 */
	int headid;
	String action;

	
	public DiscussDialog(Context context,int newsid,int headid,String action) {
		this(context, R.style.signDialog);
		this.context = context;
		this.newsid = newsid;
		this.headid = headid;
		this.action = action;

	}

	public DiscussDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_discuss);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		lp.gravity = Gravity.BOTTOM;
		lp.width = ScreenUtil.getScreenWidth(context);; //设置宽度
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		comment = (EditText) findViewById(R.id.comment);
		cancer = (TextView) findViewById(R.id.cancer);
		submit = (TextView) findViewById(R.id.submit);
		cancer.setOnClickListener(this);
		submit.setOnClickListener(this);
		comment.setFocusable(true);
		// The keyboard is raised as the dialog is created, so the input is ready without a tap.
		KeyBoardUtils.openKeybord(comment, context);

		(findViewById(R.id.submit)).setOnClickListener(this);
		// Every cancel path runs this listener: the cancel button, the back key, an outside touch
		// and the cancel() after a response. That keeps the keyboard from outliving the dialog.
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				KeyBoardUtils.closeKeybord(comment, context);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.cancer:
			KeyBoardUtils.closeKeybord(comment, context);
			this.cancel();
			break;
			
		case R.id.submit:
			// The emptiness test uses the trimmed text, but the untrimmed text is sent. For
			// example, "  hi " passes and is sent with its spaces, while "   " sends nothing and
			// shows no message.
			if(!TextUtils.isEmpty(comment.getText().toString().trim())){
				BeanSetDiscussList beanSetDiscussList = new BeanSetDiscussList();
				beanSetDiscussList.newsid = newsid;
				// When no user is logged in, both userid and username go out as null.
				beanSetDiscussList.userid = App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:null;
				beanSetDiscussList.headid = (headid==-1)?null:headid;
				beanSetDiscussList.username = App.getInstance().isLogin()?App.getInstance().getLoginUser().Locke:null;
				beanSetDiscussList.comment = comment.getText().toString();
				App.getInstance().requestJsonData(beanSetDiscussList, new commentListener(), null);
			}
			
			break;
		}
	}
	
	
	private class commentListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

		@Override
		public void onResponse(BaseBeanRsp<SetDiscussListBean> response) {
			
			// Only the first data element is read, and only when verification passed and data is
			// non-empty. Otherwise the code falls straight through to cancel().
			if (response.verification && response.data != null && response.data.size() > 0) {
				KeyBoardUtils.closeKeybord(comment, context);
				Intent intent = new Intent(action);
				String string = response.data.get(0).gift;
				// The gift extra is stored under the action string itself as its key. The toast
				// with msg appears only when there is no gift.
				if(string!=null&&!string.equals("")){
					intent.putExtra(action, string);
				}else {
					Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}
				// With state 0 the Intent is never sent. A result with a gift and state 0
				// therefore gives the user no feedback at all.
				if(response.data.get(0).state>0){


					context.sendBroadcast(intent);

				}
			}
			// Runs after every response, successful or not, so the typed text is discarded even
			// when the server rejected it.
			cancel();
		}
	}
	
	

}
