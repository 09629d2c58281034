/*
 * Shows a bottom-anchored comment box that posts a comment on an item identified by clueid and
 * headid. onCreateDialog builds the full-width bottom window, and onCreateView inflates the input
 * row. DialogFragment puts the view returned by onCreateView into that dialog, which is why the
 * click handlers are wired there. The commit button sends a BeanSetInteractComment through
 * App.requestJsonData. sourceCommentListener then shows the server message and, only when the
 * first data item has state 1, calls the listener and dismisses.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSetInteractComment;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInteractCommentBean;

/**
 * Arguments arrive through the constructor, which also keeps the strings in the fragment's
 * arguments: a dialog that the system restores with the empty constructor reads them back in
 * onCreate, without a listener. The annotation silences the lint check that flags a fragment
 * constructor with parameters.
 */
@SuppressLint("ValidFragment")
public class FragmentIShowCommentDynamicDialog extends DialogFragment {
	private TextView mBack, mCommit;
	/**
	 * Copied unchanged into each request; onCreate reloads them from the arguments, so the bundle
	 * copy is what gets sent.
	 */
	String clueid, headid;
	EditText mEditText;
	MyIshowCommentCommitListener myListener;
	String editHint;
	Context context;
	// 回调
	public interface MyIshowCommentCommitListener {
		// 无参数
		public void commit();
	}


	public FragmentIShowCommentDynamicDialog(Context context, String clueid, MyIshowCommentCommitListener myListener, String headid, String editHint) {
		this.clueid = clueid;
		this.myListener = myListener;
		this.context = context;
		this.headid = headid;
		this.editHint = editHint;
		Bundle arguments = new Bundle();
		arguments.putString("clueid", clueid);
		arguments.putString("headid", headid);
		arguments.putString("editHint", editHint);
		setArguments(arguments);
	}

	public FragmentIShowCommentDynamicDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs for fresh and restored instances alike. An instance made with the empty constructor
		// must have arguments set before it is created.
		clueid = getArguments().getString("clueid");
		headid = getArguments().getString("headid");
		editHint = getArguments().getString("editHint");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 加载自定义生成Dialog的样式主题
		Dialog dialog = new Dialog(getActivity(), R.style.HalfScreenDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_dialog_ishow_comment);
		// 设置触摸dialog外围是否关闭
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Bottom gravity with full width and content height makes the window sit as a strip along
		// the bottom edge of the screen.
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_ishow_comment,
				container, false);

		mBack = (TextView) view.findViewById(R.id.mBack);
		mCommit = (TextView) view.findViewById(R.id.mCommit);
		mEditText = (EditText) view.findViewById(R.id.mEditText);

		if(editHint!=null){
			mEditText.setHint(editHint);
		}

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDialog().dismiss();

			}
		});


		mCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires at least one character, so a comment of only spaces is still sent; an
				// empty box shows a toast and sends nothing.
				if (mEditText.getText() != null
						&& mEditText.getText().length() >= 1) {

					BeanSetInteractComment beanSetInteractComment = new BeanSetInteractComment();
					beanSetInteractComment.clueid = clueid;
					// Both user fields are null when no one is logged in; otherwise they come from
					// the stored login user.
					beanSetInteractComment.userid=App.getInstance().isLogin()?Integer.valueOf(App.getInstance().getLoginUser().userid):null;
					beanSetInteractComment.username=App.getInstance().isLogin()?App.getInstance().getLoginUser().userName:null;
					beanSetInteractComment.comment = mEditText.getText().toString();
					beanSetInteractComment.headid = headid;
					// The reply arrives in sourceCommentListener; nothing disables the button
					// meanwhile, so it can be pressed again before the reply comes.
					App.getInstance().requestJsonData(beanSetInteractComment,
							new sourceCommentListener(), null);
				} else {
					Toast.makeText(getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();

				}
			}
		});
		return view;
	}

	class sourceCommentListener implements Response.Listener<BaseBeanRsp<SetInteractCommentBean>> {


		@Override
		public void onResponse(BaseBeanRsp<SetInteractCommentBean> baseBeanRsp) {
			// When verification is false nothing happens and the dialog keeps the typed text. A
			// verified reply whose state is not 1 shows its message but also leaves the dialog
			// open.
			if(baseBeanRsp.verification){
				// getActivity() is null if the fragment was detached before the reply came back.
				if (getActivity() != null)
					Toast.makeText(getActivity(), baseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
				if (baseBeanRsp.data.get(0).state!=1)
					return;
				// 回调刷新 (a restored dialog has no listener)
				if (myListener != null)
					myListener.commit();
				// 提交评论的话，要关闭弹出框
				if (getDialog() != null)
					getDialog().dismiss();
			}
		}
	}

}
