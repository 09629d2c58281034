/*
 * Shows the same yes/no confirmation as a support DialogFragment. onCreateDialog builds a
 * title-less window with a transparent background, centred at 80% of the screen width.
 * onCreateView inflates the message and the two buttons and wires them: yes calls the listener and
 * no dismisses the dialog.
 */
package hnzx.pydaily.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * The lint suppression allows the constructor with arguments, which is the only place the title
 * and listener are set.
 */
@SuppressLint("ValidFragment")
public class DialogOrder extends DialogFragment {

	Context mContext;
	DialogSureOnSuccess mListener;
	TextView mTitle;
	TextView mYes, mNo;
	String mTitleString;

	public DialogOrder(Context context,String titleString, DialogSureOnSuccess listener) {
		mContext=context;
		mTitleString=titleString;
		mListener=listener;
	}

	public DialogOrder() {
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
		// Built from getActivity(), so this runs only once the fragment is attached.
		Dialog dialog = new Dialog(getActivity());
		// 去掉Dialog的title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_dialog_order);
		dialog.setCanceledOnTouchOutside(true);
		// The transparent background means only the layout's own drawing shows around the content.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		final Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.CENTER;
		// The width uses mContext from the three-argument constructor; an 800 px screen gives 640
		// px.
		lp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// DialogFragment places the view returned here into the dialog, so this layout replaces
		// the one set in onCreateDialog.
		View view = inflater.inflate(R.layout.layout_dialog_order, container, false);

		mTitle = (TextView) view.findViewById(R.id.message);
		mYes = (TextView) view.findViewById(R.id.sure);
		mNo = (TextView) view.findViewById(R.id.cancel);
		mTitle.setText(mTitleString);
		mYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does not dismiss the dialog; the listener decides what follows.
				mListener.onSuccess();
			}
		});
		mNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		return view;

	}



	public interface DialogSureOnSuccess {
		public void onSuccess();
	}
}
