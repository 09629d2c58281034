/*
 * Shows a password-reset notice that counts down three seconds, then sends the user to the login
 * screen. onCreateView starts a TimeTask that rewrites the commit text on each tick. When the
 * countdown ends, it calls the listener, opens LoginActivity through IntentUtils and then calls
 * ActivityManger.finishAllActivity(). An outside touch does not close the dialog.
 */
package hnzx.pydaily.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.ScreenUtil;

@SuppressLint("ValidFragment")
public class DialogPwdReset extends DialogFragment {

	Context mContext;
	DialogSureOnSuccess mListener;
	TextView commit;

	/**
	 * Only this constructor sets mContext and mListener, and both are used when the countdown
	 * ends.
	 */
	public DialogPwdReset(Context context, DialogSureOnSuccess listener) {
		mContext=context;
		mListener=listener;
	}

	public DialogPwdReset() {
	}

	/**
	 * A dialog that the system restores (after a rotation, say) has no listener, as only the
	 * constructor above sets it, so it closes at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mListener == null)
			dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// 去掉Dialog的title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_pwd_reset);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		final Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.CENTER;
		// The width is 70% of the screen, truncated, so 1080 px gives 756 px.
		lp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.7);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_pwd_reset, container, false);

		commit = (TextView) view.findViewById(R.id.commit);

		// Runs 3000 ms in total with a tick every 1000 ms; a new timer starts each time the view
		// is created.
		new TimeTask(3000, 1000).start();

		return view;

	}

	private class TimeTask extends CountDownTimer {

		public TimeTask(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 2999 ms remaining shows 2 and 1999 ms shows 1.
			long seconds = millisUntilFinished / 1000;
			// The count sits inside a font colour tag that Html.fromHtml renders; the rest of the
			// line is fixed text.
			commit.setText(Html.fromHtml("<font color='#ee0c00'>" + seconds
					+ "</font> 秒后自动跳转到登录页面"));
		}

		@Override
		public void onFinish() {
			commit.setText("正在跳转");
			// The listener runs before the login screen is started and the activities are
			// finished.
			mListener.onSuccess();
			IntentUtils.getInstance().startActivity(mContext, new Intent(mContext, LoginActivity.class));
			ActivityManger.finishAllActivity();
		}
	}

	public interface DialogSureOnSuccess {
		public void onSuccess();
	}
}
