/*
 * Merchant screen that checks a consumption coupon. The user types an SN code; "sure" rejects an
 * empty field with a toast, and otherwise sends the code with the logged-in user's merchant id. A
 * verified, non-empty reply opens CheckCouponActivity with the first item's state and msg. Any
 * other reply, and any network error, shows the same retry toast.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.BeanSetCouponCheck;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.slidingback.IntentUtils;

public class BusinessCouponActivity extends SlidingActivity{
	
	private TextView back;
	private TextView topTitle;
	private EditText snCoupon;
	private TextView sure;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesscoupon);
		
		back = (TextView) findViewById(R.id.back); back.setOnClickListener(new backListener());
		topTitle = (TextView) findViewById(R.id.topTitle); topTitle.setText("消费券"); 
		snCoupon = (EditText) findViewById(R.id.snCoupon);
		sure = (TextView) findViewById(R.id.sure); sure.setOnClickListener(new sureOnClickListener());
		
	}
	
	/*-----------------------------addListener-----------------------------*/
	class backListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finish();
		}
	}
	
	class sureOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Only a completely empty field is rejected; whitespace-only input is sent as typed.
			if(TextUtils.isEmpty(snCoupon.getText().toString())){
				Toast.makeText(BusinessCouponActivity.this, "请输入SN码", Toast.LENGTH_SHORT).show();
			}else{
				BeanSetCouponCheck mbeanSetCouponCheck = new BeanSetCouponCheck();
				mbeanSetCouponCheck.sn = snCoupon.getText().toString();
				// The merchant id comes from the logged-in user, so the check is tied to that
				// merchant's account.
				mbeanSetCouponCheck.merchantid = App.getInstance().getLoginUser().merchantid;
				App.getInstance().requestJsonData(mbeanSetCouponCheck, new setCouponCheckListener(), new errorListener());
			}
		}
	}
	
	/*------------------------------dataListener------------------------------*/	
	class setCouponCheckListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<SmsSendcodeRsp> data) {
			// An unverified or empty reply shows the same toast as a network failure, so both
			// cases look alike to the user.
			if(data.verification && data.data != null && data.data.size()>0){
				Intent it = new Intent(BusinessCouponActivity.this, CheckCouponActivity.class);
				// Only the first item's state and msg are passed on; CheckCouponActivity shows the
				// result.
				it.putExtra("state", data.data.get(0).state);
				it.putExtra("msg", data.data.get(0).msg);
				IntentUtils.getInstance().startActivity(BusinessCouponActivity.this, it);
			}else{
				Toast.makeText(BusinessCouponActivity.this, "网络错误，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			Toast.makeText(BusinessCouponActivity.this, "网络错误，请重试！", Toast.LENGTH_SHORT).show();
		}
	}

}
