/*
 * Shows a fixed "transaction successful" screen for a finished order. The order taken from the
 * intent is used only by the check button, which forwards it to the order-details screen and
 * closes this one. The comment and back buttons simply close it.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;

public class ActivityOrderFinish extends AutoLayoutActivity implements View.OnClickListener {
	TextView message, back, tip, topTitle;

	GetOnlineshopMyorderlist order;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order_finish);
		order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra("order");
		TextView comment = (TextView) findViewById(R.id.Comment);
		TextView check = (TextView) findViewById(R.id.check);
		check.setOnClickListener(this);
		comment.setOnClickListener(this);
		message = (TextView) findViewById(R.id.message);
		tip = (TextView) findViewById(R.id.tip);
		back = (TextView)findViewById(R.id.back);
		topTitle = (TextView)findViewById(R.id.topTitle);
		back.setOnClickListener(this);
		topTitle.setText("交易成功");
		tip.setText("交易成功");
		// The coin count is fixed text and is not computed from the order.
		message.setText("本次交易获得20金币");

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.check: {

			// Only the order is passed, without an orderId. If the order extra was missing here,
			// the details screen receives null and sends no request.
			Intent intent = new Intent(this, ActivityOrderDetails.class);
			intent.putExtra("order", order);
			startActivity(intent);
			finish();
		}
			break;
		case R.id.Comment:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}
}
