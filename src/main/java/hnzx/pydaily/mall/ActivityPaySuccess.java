/*
 * Shown after a shop payment is confirmed, reading "orderId" and "backurl" from its intent. Each
 * button closes every screen tracked by ActivityManger. When backurl is longer than one character,
 * check and continue are announced by broadcasts ("CheckOrder" with the url, and "ContinueShop")
 * instead of opening a screen here. Otherwise check opens ActivityOrderDetails for the order.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;
import hnzx.pydaily.tools.ActivityManger;

/** 支付成功界面**/
public class ActivityPaySuccess extends AutoLayoutActivity implements View.OnClickListener{ 
	
	TextView title;
	TextView message;
	String orderId; // 订单id
	String backurl;//回调地址
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		orderId = getIntent().getStringExtra("orderId");
		backurl = getIntent().getStringExtra("backurl");
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		title.setText("支付成功");
		message.setText(Html.fromHtml("付款成功<p><small>您的包裹已整装待发~"));
		ActivityManger.addActivity(this);

		this.findViewById(R.id.check).setOnClickListener(this);//查看
		this.findViewById(R.id.Continue).setOnClickListener(this);//继续
		this.findViewById(R.id.back).setOnClickListener(this);
	}
 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Closes the tracked screens and this one, without sending any broadcast.
			ActivityManger.finishAllActivity();
			finish();
			break; 
		case R.id.check: //查看
			check();
			break;
		case R.id.Continue://继续
			Continue();
			break;
		default:
			break;
		}
		
	}

	/** 查看**/
	void check(){
		if(backurl!=null&&backurl.length()>1){
			Intent intent = new Intent("CheckOrder");
			intent.putExtra("url", backurl);
			sendBroadcast(intent);
			ActivityManger.finishAllActivity();
		}else{
			// Only the order id is set; ActivityOrderDetails receives a bean holding just that.
			// The screen is started before finishAllActivity closes the tracked screens.
			GetOnlineshopMyorderlist order = new GetOnlineshopMyorderlist();
			order.ordersid = orderId;
			Intent intent = new Intent(ActivityPaySuccess.this,ActivityOrderDetails.class);
			intent.putExtra("order",order);
			startActivity(intent);
			ActivityManger.finishAllActivity();
		}
	}


	/**继续**/
	void Continue(){
		if(backurl!=null&&backurl.length()>1){
			Intent intent = new Intent("ContinueShop");
			sendBroadcast(intent);
		} 
		ActivityManger.finishAllActivity();
		finish();
	}
	 
	
	
}
