/*
 * A bottom-anchored, screen-wide action sheet whose visible rows are chosen by the int index given
 * at construction. onCreate shows and wires only the rows that the index's case names. onClick
 * cancels the sheet first, then either reports a state code back through
 * DialogUserDynamicListener.execute or opens DiscussReportActivity. The exit row is wired for
 * every index. An index that matches no case, such as 5, leaves the exit row as the only clickable
 * one.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mine.DiscussReportActivity;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogUserDynamicChoice extends Dialog implements android.view.View.OnClickListener{

	/**
	 * Typed as Activity because it serves both as the Context for the screen width and as the
	 * caller of startActivity for the report row.
	 */
	Activity context;
	DialogUserDynamicListener mMyListener;
	int index;

	 public interface DialogUserDynamicListener {
		public void execute(int index,int state);
	}

	/**
	 * This is the constructor that fills index and the listener. The (Context, int) form leaves
	 * index at 0, which matches no case in onCreate, so only exit is wired.
	 */
	public DialogUserDynamicChoice(Activity context,int index, DialogUserDynamicListener mMyListener) {
		this(context, R.style.signDialog);
		this.context = context;
		this.index = index;
		this.mMyListener = mMyListener;
	}

	public DialogUserDynamicChoice(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_dynamic_choice);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		lp.gravity = Gravity.BOTTOM;
		// Setting the width to the full screen width, together with the BOTTOM gravity, makes the
		// sheet span the screen along its lower edge.
		lp.width =  ScreenUtil.getScreenWidth(context);; //设置宽度
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		(findViewById(R.id.exit)).setOnClickListener(this);
		
		//根据 index 显示对应的操作项
		switch (index) {
		// Indexes 2 and 13 show the delete row and keep the label the layout gives it.
		case 2:
			(findViewById(R.id.delect_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setOnClickListener(this);
			break;

		case 13:
			(findViewById(R.id.delect_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setOnClickListener(this);
			break;
			
		// Indexes 11 and 31 show the same delete row but replace its label with the string set
		// below.
		case 11:
			(findViewById(R.id.delect_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setOnClickListener(this);
			((TextView)(findViewById(R.id.delect))).setText("删除评论");
			break;
		case 31:
			(findViewById(R.id.delect_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setOnClickListener(this);
			((TextView)(findViewById(R.id.delect))).setText("删除评论");
			break;
		// Indexes 12 and 32 show the reply and report rows and no delete row.
		case 12:
			(findViewById(R.id.reply_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.reply)).setVisibility(View.VISIBLE);
			(findViewById(R.id.reply)).setOnClickListener(this);
			
			(findViewById(R.id.report_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.report)).setVisibility(View.VISIBLE);
			(findViewById(R.id.report)).setOnClickListener(this);
			break;
		case 32:
			(findViewById(R.id.reply_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.reply)).setVisibility(View.VISIBLE);
			(findViewById(R.id.reply)).setOnClickListener(this);
			
			(findViewById(R.id.report_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.report)).setVisibility(View.VISIBLE);
			(findViewById(R.id.report)).setOnClickListener(this);
			break;
		// Index 301 adds the zhiding row above delete and relabels only delete. Index 302 also
		// relabels the zhiding row.
		case 301:
			(findViewById(R.id.zhiding_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.zhiding)).setVisibility(View.VISIBLE);
			(findViewById(R.id.zhiding)).setOnClickListener(this);
			
			(findViewById(R.id.delect_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setOnClickListener(this);
			((TextView)(findViewById(R.id.delect))).setText("删除评论");
			break;
		case 302:
			(findViewById(R.id.zhiding_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.zhiding)).setVisibility(View.VISIBLE);
			(findViewById(R.id.zhiding)).setOnClickListener(this);
			
			(findViewById(R.id.delect_line)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setVisibility(View.VISIBLE);
			(findViewById(R.id.delect)).setOnClickListener(this);
			((TextView)(findViewById(R.id.zhiding))).setText("取消置顶");
			((TextView)(findViewById(R.id.delect))).setText("删除评论");
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		
		// Every branch calls cancel() before acting, so the sheet is already closing when the
		// listener runs or the report screen starts.
		switch (v.getId()) {
		case R.id.exit:
			this.cancel();
			break;
		case R.id.zhiding://置顶
			this.cancel();
			// Passes the original index with state 5. For example, a sheet opened with 302 reports
			// (302, 5).
			mMyListener.execute(index,5);
			break;
			
		case R.id.reply:
			this.cancel();
			// Reply always reports 12 with state 1, whatever index opened the sheet. A sheet
			// opened with 32 still sends (12, 1).
			mMyListener.execute(12,1);
			break;
			
		case R.id.report:
			this.cancel();
			// The report row does not call the listener. It only starts the report screen from the
			// stored Activity.
			Intent intent = new Intent(context,DiscussReportActivity.class);
			context.startActivity(intent);
			break;
			
		case R.id.delect://删除
			this.cancel();
			// Delete reports the original index with state 4.
			mMyListener.execute(index,4);
			
			break;
		}
	}

}
