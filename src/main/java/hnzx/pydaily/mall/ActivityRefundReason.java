/*
 * Sends a refund request for the order passed in as the "order" extra. The reason is the text of
 * the chosen radio button, sent with the order id, the user id and the order price as the amount.
 * sure(View) and back(View) have the signature of layout click handlers. The result is RESULT_OK
 * only when the server accepts the refund.
 */
package hnzx.pydaily.mall;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSetOnlineshopOrderrefund;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;
import hnzx.pydaily.responbean.SetOnlineshopOrderrefund;

public class ActivityRefundReason extends Activity {

	TextView title;
	GetOnlineshopMyorderlist order;
	RadioGroup radioGroup;
	RadioButton rb0;
	RadioButton rb1;
	RadioButton rb2;
	RadioButton rb3;
	RadioButton rb4;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_reason);
		title = (TextView) findViewById(R.id.title);
		title.setText("申请退款");
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		rb0 = (RadioButton) findViewById(R.id.rb0);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		// order is set only when the extra exists; sure() reads its ordersid and price.
		if (getIntent().hasExtra("order")) {
			order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra(
					"order");
		}
	}

	// 申请退款确认
	public void sure(View view) {
		BeanSetOnlineshopOrderrefund req = new BeanSetOnlineshopOrderrefund();
		// With nothing selected the id is -1, which falls to the default branch and sends rb0's
		// text, so every request carries a reason.
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.rb0:
			req.appremark = rb0.getText().toString();
			break;
		case R.id.rb1:
			req.appremark = rb1.getText().toString();
			break;
		case R.id.rb2:
			req.appremark = rb2.getText().toString();
			break;
		case R.id.rb3:
			req.appremark = rb3.getText().toString();
			break;
		case R.id.rb4:
			req.appremark = rb4.getText().toString();
			break;
		default:
			req.appremark = rb0.getText().toString();
			break;
		}
		req.orderid = order.ordersid;
		req.uid = App.getInstance().getLoginUser().userid;
		req.money = order.price;
		App.getInstance()
				.requestOnlineShopJsonData(req, new OrderRefundListener(), null);
	}

	// 申请退款
	class OrderRefundListener implements Response.Listener<BaseBeanRsp<SetOnlineshopOrderrefund>> {

		@Override
		public void onResponse(BaseBeanRsp<SetOnlineshopOrderrefund> response) {
			// An unverified response does nothing, and the screen stays open. A verified one
			// always closes the screen, but returns RESULT_OK only when the first element's state
			// is 1; the server's msg is shown as a toast either way.
			if (response.verification) { 
				if (response.data != null && response.data.size() > 0) {
					Toast.makeText(ActivityRefundReason.this,response.data.get(0).msg, Toast.LENGTH_SHORT).show();
					if(response.data.get(0).state==1){
						setResult(RESULT_OK);
					}
				} else {
					Toast.makeText(ActivityRefundReason.this, "申请退款失败",Toast.LENGTH_SHORT).show(); 
				}
				finish();
			} 
		}
		 

	}

	/**
	 * 0 is the value of RESULT_CANCELED, so the caller sees the refund as not applied.
	 */
	public void back(View view) {
		setResult(0);
		finish();
	}
}
