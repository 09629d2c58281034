/*
 * Shows one help entry that the caller passes as a serialized GetBlockguideListRsp under the extra
 * key GetBlockguideListBean. The title bar reads 帮助, the message icon is hidden, and back finishes
 * the activity.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetBlockguideListRsp;

/**
 * 此类 详细解答内容
 */
public class ActivityBlockguideDetail extends Activity {

	TextView title;
	TextView content;
	TextView blockguide_title;
	TextView back;
	FrameLayout messageLayout;
	GetBlockguideListRsp getBlockguideListBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blockguidedetail);
		
		// The extra may be absent. A null bean leaves both text views empty instead of failing
		// when the fields are read.
		getBlockguideListBean = (GetBlockguideListRsp) getIntent().getSerializableExtra("GetBlockguideListBean");
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new backListener());
		title.setText("帮助");
		messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
		messageLayout.setVisibility(View.GONE);
		blockguide_title=(TextView) findViewById(R.id.blockguide_title);
		content=(TextView) findViewById(R.id.content);
		blockguide_title.setText( getBlockguideListBean!=null?getBlockguideListBean.guidetitle:"");
		content.setText( getBlockguideListBean!=null?getBlockguideListBean.guidecontent:"");
	}

	class backListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

}
