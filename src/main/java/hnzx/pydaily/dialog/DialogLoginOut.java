/*
 * Asks a yes/no question in a centred dialog 80% of the screen wide; yes calls the listener and no
 * dismisses the dialog.
 */
package hnzx.pydaily.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

@SuppressLint("ValidFragment")
public class DialogLoginOut extends Dialog {

	Context mContext;
	DialogSureOnSuccess mListener;
	TextView mTitle;
	TextView mYes, mNo;
	String mTitleString;

	/**
	 * This constructor must be used rather than the theme constructor, which leaves mContext, the
	 * title and the listener null for onCreate.
	 */
	public DialogLoginOut(Context context, String titleString, DialogSureOnSuccess listener) {
		this(context, R.style.shareDialog);
		mContext = context;
		mTitleString = titleString;
		mListener = listener;
	}

	public DialogLoginOut(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_dialog_order);

		final Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.CENTER;
		// The width is truncated to an int, so a 1080 px screen gives 864 px.
		lp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);

		mTitle = (TextView) findViewById(R.id.message);
		mYes = (TextView) findViewById(R.id.sure);
		mNo = (TextView) findViewById(R.id.cancel);
		mTitle.setText(mTitleString);
		mYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog stays open after the callback; closing it is up to the listener.
				mListener.onSuccess();
			}
		});
		mNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

	}

	public interface DialogSureOnSuccess {
		public void onSuccess();
	}
}
