/*
 * A DialogFragment that shows a bottom, full-width box for commenting on a clueid, optionally in
 * reply to a headid. onCreate reads clueid, headid and editHint from the arguments. onCreateDialog
 * shapes the window. onCreateView inflates the input, sets the hint and wires the back and commit
 * buttons. Commit sends a BeanSetInteractComment1 through App.requestJsonData.
 * sourceCommentListener shows the server's message and, on success, calls the listener and
 * dismisses.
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
import hnzx.pydaily.requestbean.BeanSetInteractComment1;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetSourceCommentBean;

/**
 * The constructor also keeps the strings in the fragment's arguments: a dialog that the system
 * restores with the empty constructor reads them back in onCreate, without a listener.
 */
@SuppressLint("ValidFragment")
public class FragmentIShowCommentDialog  extends DialogFragment {  

	private TextView mBack;
	private TextView mCommit;
	EditText mEditText;
	String clueid;
	MyIshowCommentCommitListener myListener;
	Context context;
	String headid;
	String editHint;
	
	
	public FragmentIShowCommentDialog(Context context,String clueid,MyIshowCommentCommitListener myListener,String headid,String editHint){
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

	public FragmentIShowCommentDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clueid = getArguments().getString("clueid");
		headid = getArguments().getString("headid");
		editHint = getArguments().getString("editHint");
	}
	 
	@Override    
	public Dialog onCreateDialog(Bundle savedInstanceState) {    
	    // The window is pinned to the bottom edge, takes the full width and is only as tall as its
	    // content.
	    Dialog dialog = new Dialog(getActivity(), R.style.HalfScreenDialog);    
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);    
	    // DialogFragment later puts the view returned by onCreateView into this dialog. The
	    // buttons wired there are therefore the ones the user sees and taps.
	    dialog.setContentView(R.layout.fragment_dialog_ishow_comment);    
	    dialog.setCanceledOnTouchOutside(true);    
	    Window window = dialog.getWindow();    
	    WindowManager.LayoutParams params = window.getAttributes();    
	    params.gravity = Gravity.BOTTOM;    
	    params.width = WindowManager.LayoutParams.MATCH_PARENT;    
	    params.height = WindowManager.LayoutParams.WRAP_CONTENT;    
	    window.setAttributes(params);  
	    return dialog;    
	}    

	@Override    
	public View onCreateView(LayoutInflater inflater, ViewGroup container,    
			Bundle savedInstanceState) {    
		View view = inflater.inflate(R.layout.fragment_dialog_ishow_comment, container, false);    
		mBack = (TextView) view.findViewById(R.id.mBack);
		mCommit = (TextView) view.findViewById(R.id.mCommit);
		mEditText = (EditText) view.findViewById(R.id.mEditText);

		


		// A null hint keeps the hint defined in the layout.
		if(editHint!=null) mEditText.setHint(editHint);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back dismisses without sending anything and without calling the listener.
				getDialog().dismiss();
			}
		});

		mCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The check is on raw length with no trim. A single space is sent, while an empty
				// box only shows a toast.
				if(mEditText.getText() != null && mEditText.getText().length() >= 1){
					BeanSetInteractComment1 bean = new BeanSetInteractComment1();
					bean.clueid = clueid;
					// When no user is logged in, userid and username are sent as null.
					bean.userid = App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:null;
					bean.username = App.getInstance().isLogin()?App.getInstance().getLoginUser().userName:null;
					bean.comment = mEditText.getText().toString();
					// headid is passed through as the string it arrived as, including null.
					bean.headid = headid;
					App.getInstance().requestJsonData(bean, new sourceCommentListener(), null);

				}else {
					Toast.makeText(getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;    
	} 
	
	class sourceCommentListener implements Response.Listener<BaseBeanRsp<SetSourceCommentBean>> {

		@Override
		public void onResponse(BaseBeanRsp<SetSourceCommentBean> response) {
			// When verification fails, nothing is shown and the dialog stays open.
			if (response.verification) {
				// The toast is skipped once the fragment is detached, since getActivity() then
				// returns null.
				if (getActivity() != null)
					Toast.makeText(getActivity(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
				// Only on success is the listener (a restored dialog has none) told and the dialog
				// closed. Otherwise it stays open with the text for another try.
				if( response.data.get(0).state>0){//提交成功
					if (myListener != null)
						myListener.commit();
					if (getDialog() != null)
						getDialog().dismiss();
				}
			}
		}
	}

	/**
	 * commit() carries no data. The caller learns only that a submission returned a state above
	 * zero.
	 */
	public   interface MyIshowCommentCommitListener{
		public void commit();
	}
}
