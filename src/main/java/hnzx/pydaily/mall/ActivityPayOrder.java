/*
 * Pays an order passed in as the "OrderMessage" extra, through Alipay when rb0 is checked and
 * through WeChat Pay otherwise. sure() asks the server for signed pay parameters, using the tip
 * requests when a "backurl" extra is present and the shop requests otherwise. payListener hands
 * the Alipay order string to the SDK on a worker thread and mHandler reads the result, while
 * wxpayListener signs a PayReq and waits for a local "WXPaySuccess" broadcast. On success
 * shopPayorder() either broadcasts backurl with state=1 or reports the payment to the shop server;
 * payFail() does the same with state=0.
 */
package hnzx.pydaily.mall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.b_2;
import com.android.volley.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.alipay.sdk.demo.AlipayKey;
import hnzx.pydaily.alipay.sdk.demo.MD5;
import hnzx.pydaily.alipay.sdk.demo.PayResult;
import hnzx.pydaily.alipay.sdk.demo.SignUtils;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.BeanGetOnlineshopAlipayurl;
import hnzx.pydaily.requestbean.BeanGetOnlineshopOrderpay;
import hnzx.pydaily.requestbean.BeanGetOnlineshopWXpayurl;
import hnzx.pydaily.requestbean.BeanGetReadAlipayurl;
import hnzx.pydaily.requestbean.BeanGetReadWxPayurl;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopAlipayurl;
import hnzx.pydaily.responbean.GetOnlineshopOrderpay;
import hnzx.pydaily.responbean.GetOnlineshopWxpayurl;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.view.LoadingPopPoint;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityPayOrder extends Activity implements View.OnClickListener {


	/**
	 * Always two decimals, so an OrderPayPrice of 12.5f is shown as "12.50".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");

	TextView back;
	RadioButton rb0;
	TextView title;
	TextView total;
	TextView sure;
	LoadingPopPoint loadingBtn;
	/**
	 * Serializable so it can travel in the Intent extra that onCreate reads back.
	 */
	public static class OrderMessage  implements Serializable {
		private static final long serialVersionUID = 1L;
		public String orderid; // 订单号
		public String pbid;// 诗词id
		public float OrderPayPrice; // 相关订单总金额
	}

	OrderMessage myOrder;

	/**
	 * When longer than one character this switches the whole flow to the tip path: different
	 * request beans, and the outcome is broadcast to this URL instead of being reported to the
	 * shop server.
	 */
	String backurl;// 打赏回调地址

	/**
	 * These WeChat Pay fields are filled by wxpayListener from the server response and read by
	 * genPayReq() and sendPayReq(), so they hold nothing until that response arrives.
	 */
	String app_ID; // 在微信开发平台申请的appId
	String mch_ID;
	String prepayId; // 微信支付平台订单序列号
	String nonceStr; // 生成签名所需要的随机串
	String timesTamp; // 生成签名所需要的时间戳
	String sign;
	PayReq req;
	
	/**
	 * Appended as "key=" at the end of the string genAppSign hashes.
	 */
	String api_KEY;
	
	/**
	 * Recreated for each WeChat response; genAppSign appends the signed string to it, so it must
	 * exist before genPayReq runs.
	 */
	StringBuffer sb;
	Map<String, String> resultunifiedorder;
	// IWXAPI 是第三方app与微信通信的openapi接口
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * Used as the title only when longer than one character; otherwise afterViews shows a default
	 * title.
	 */
	String way; // 页面标题
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://取消支付
			back();
			break;
		case R.id.sure://确认支付
			sure();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		// A missing extra leaves myOrder null; afterViews then shows no total and sure() refuses
		// to pay.
		myOrder = (OrderMessage) getIntent().getSerializableExtra("OrderMessage");
		way = getIntent().getStringExtra("way");
		backurl = getIntent().getStringExtra("backurl");
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		total = (TextView) findViewById(R.id.total);
		sure = (TextView) findViewById(R.id.sure);
		rb0 = (RadioButton) findViewById(R.id.rb0);
		loadingBtn = (LoadingPopPoint) findViewById(R.id.loadingBtn);
		sure.setOnClickListener(this);
		back.setOnClickListener(this); 
		afterViews();
		// "ExitOrderActivity" lets other code close this screen. "WXPaySuccess" goes through
		// LocalBroadcastManager, so only senders in this process reach WXbroadcastReceiver.
		// onDestroy unregisters both.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitOrderActivity");
		registerReceiver(ApplicationBroadcastReceiver, filter);
		

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("WXPaySuccess");
		LocalBroadcastManager.getInstance(this).registerReceiver(WXbroadcastReceiver, filter1);
	}


	void afterViews() {
		if (way != null && way.length() > 1) {
			title.setText(way);
		} else {
			title.setText("支付订单");
		}
		back.setBackground(getResources().getDrawable(
				R.drawable.btn_back_arrow));
		if(myOrder!=null){
			total.setText(Html
					.fromHtml("<font color=\"black\">应支付：</font>￥"
							+ decimalFormat
									.format(myOrder.OrderPayPrice)));
		} 
		// Tracked by ActivityManger, the same helper whose finishAllActivity() the success screen
		// calls.
		ActivityManger.addActivity(this);
	}

	/** 支付确认 */
	void sure() {
		if(myOrder==null){
			Toast.makeText(ActivityPayOrder.this, "支付信息有误~",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays unclickable while a payment is running, so a second tap cannot start a
		// second request. Failure paths call payAgain() to undo this, and mHandler re-enables it
		// when an Alipay result arrives.
		loadingBtn.setVisibility(View.VISIBLE);
		sure.setClickable(false);
		// 打赏回调地址
		if (backurl != null && backurl.length() > 1) {
			if (rb0.isChecked()) {
				BeanGetReadAlipayurl request = new BeanGetReadAlipayurl();
				request.userid = App.getInstance().getLoginUser().userid;
				request.ordersid = myOrder.orderid;
				request.poetryid = myOrder.pbid;
				request.total_fee = myOrder.OrderPayPrice;
				request.source = 1; // 来源
				App.getInstance().requestJsonData(request, new payListener(),
						null);
			} else {
				// 微信支付
				BeanGetReadWxPayurl req = new BeanGetReadWxPayurl();
				req.userid = App.getInstance().getLoginUser().userid;
				req.ordersid = myOrder.orderid;
				req.poetryid = myOrder.pbid;
				req.total_fee = myOrder.OrderPayPrice;
				req.source = 1; // 来源
				App.getInstance().requestJsonData(req, new wxpayListener(), null);
			}
		} else {
			// 支付宝
			if (rb0.isChecked()) {
				BeanGetOnlineshopAlipayurl request2 = new BeanGetOnlineshopAlipayurl();
				request2.userid = App.getInstance().getLoginUser().userid;
				request2.ordersid = myOrder.orderid;
				request2.total_fee = myOrder.OrderPayPrice;
				App.getInstance().requestOnlineShopJsonData(request2,
						new payListener(), null);
			} else {
				// 微信支付
				BeanGetOnlineshopWXpayurl req = new BeanGetOnlineshopWXpayurl();
				req.userid = App.getInstance().getLoginUser().userid;
				req.ordersid = myOrder.orderid;
				req.total_fee = myOrder.OrderPayPrice;
				App.getInstance().requestOnlineShopJsonData(req,
						new wxpayListener(), null);
			}
		}
		
	} 
	/**
	 * Handles the signed Alipay parameters for both the tip and the shop request.
	 */
	class payListener
			implements
			Response.Listener<BaseBeanRsp<GetOnlineshopAlipayurl>> {

		@Override
		public void onResponse(
				BaseBeanRsp<GetOnlineshopAlipayurl> response) {
			try {
				if (response.verification) {
					// Only the first element is used. An empty list throws here and lands in the
					// outer catch, which restores the button and opens ActivityPayFail.
					GetOnlineshopAlipayurl data = response.data.get(0);
					// 订单信息
					final String payInfo = AlipayKey.getOrderInfo(data.subject, data.body, data.total_fee, data.notify_url,data.partner,data.seller,data.out_trade_no);

					// 对订单做签名
					String sign = SignUtils.sign(payInfo, String.valueOf(data.privateKey));
					try {
						// 仅需对sign 做URL编码
						sign = URLEncoder.encode(sign, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo2 = payInfo + "&sign=\"" + sign + "\"&" + AlipayKey.getSignType();

					// The SDK pay call runs until the user finishes, so it runs on a new thread.
					// It posts its result string as what=1 so the views are touched back on the
					// main thread.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// 构造PayTask 对象
							b_2 alipay = new b_2(ActivityPayOrder.this);
							// 调用支付接口，获取支付结果
							String result = alipay.a(payInfo2);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					// 在子线程中调用支付接口
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} else {
					payAgain();
					startActivity(new Intent(ActivityPayOrder.this,
							ActivityPayFail.class));
					Toast.makeText(ActivityPayOrder.this, "" + response.error,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				payAgain();
				startActivity(new Intent(ActivityPayOrder.this,
						ActivityPayFail.class));
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. Case 1
	 * handles the Alipay result; status codes not listed below only hide loadingBtn.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				// 支付宝支付结果
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				sure.setClickable(true);
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					shopPayorder("Alipay");
				} else {
					loadingBtn.setVisibility(View.GONE);
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ActivityPayOrder.this, "正在处理中",
								Toast.LENGTH_SHORT).show();

					}
					// “4000”代表订单支付失败
					else if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(ActivityPayOrder.this, "订单支付失败",
								Toast.LENGTH_SHORT).show();
						// Only 4000 goes through payFail, which on the tip path broadcasts state=0
						// and closes. 6002 always opens ActivityPayFail, while 8000 and 6001 only
						// show a toast and leave the user here.
						payFail();
					}
					// “6001”代表用户中途取消
					else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(ActivityPayOrder.this, "您取消了支付",
								Toast.LENGTH_SHORT).show();
					}
					// “6002”代表网络连接出错
					else if (TextUtils.equals(resultStatus, "6002")) {
						Toast.makeText(ActivityPayOrder.this, "网络连接出错",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(ActivityPayOrder.this,ActivityPayFail.class));
					}
				}
				break;
			}
			case 2: {
				Toast.makeText(ActivityPayOrder.this,
						"检查结果为：" + msg.obj,	Toast.LENGTH_SHORT).show();
				loadingBtn.setVisibility(View.GONE);
				break;
			}
			default:
				loadingBtn.setVisibility(View.GONE);
				break;
			}
		}
	};
	/**
	 * Any intent is treated as success. A null intent comes only from sendPayReq when the WeChat
	 * client rejects the request, which takes the failure branch.
	 */
	private BroadcastReceiver WXbroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Runs first so the button is usable again either way; the success path may still
			// close the screen afterwards.
			payAgain();
			if(intent!=null){
				shopPayorder("weixinpay");
			}else{
				payFail();
			}
		}
	};

	private BroadcastReceiver ApplicationBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(ApplicationBroadcastReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(WXbroadcastReceiver);
	}

	/**
	 * Copies the server values into fields and also stores the app id in the static
	 * GetData.APP_ID. genPayReq must run before sendPayReq because it fills req and req.sign.
	 */
	class wxpayListener implements Response.Listener<BaseBeanRsp<GetOnlineshopWxpayurl>> {

		@Override
		public void onResponse(BaseBeanRsp<GetOnlineshopWxpayurl> response) {
			try {
				if (response.verification) {
					GetOnlineshopWxpayurl data = response.data.get(0);
	
					app_ID = data.partner;
					GetData.APP_ID = app_ID;
					mch_ID = data.seller; // mch_id
					api_KEY = data.privateKey;// key
					prepayId = data.prepayid; // prepay_id
					nonceStr = data.noncestr; // nonce_str
					timesTamp = data.timestamp; // timestamp
	
					req = new PayReq();
					sb = new StringBuffer();
					// 将该app注册到微信
					msgApi.registerApp(app_ID);
					// 生成签名
					genPayReq();
					sendPayReq();
				} else {
					payAgain();
					startActivity(new Intent(ActivityPayOrder.this,
							ActivityPayFail.class));
					Toast.makeText(ActivityPayOrder.this, "" + response.error,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				payAgain();
				startActivity(new Intent(ActivityPayOrder.this,
						ActivityPayFail.class));
				e.printStackTrace();
			}
		}
	}

	/**
	 * 生成签名
	 */
	private String genAppSign(List<NameValuePair> params) {
		// Joins each pair as "name=value&" in list order, appends "key=" plus api_KEY, then takes
		// the upper-case MD5. For example, appid=A and noncestr=N with key K hash
		// "appid=A&noncestr=N&key=K".
		StringBuilder sb = new StringBuilder();
 
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(api_KEY);
 
		// Refers to the field; the local builder above shadows it.
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
 
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}
 

	 
	private void genPayReq() {
		req.appId = app_ID;
		req.partnerId = mch_ID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";

		req.nonceStr = nonceStr;
		req.timeStamp = timesTamp;

		// Pairs are added in ascending key order (appid, noncestr, package, partnerid, prepayid,
		// timestamp), which is the order genAppSign joins them in. Taking the values from req
		// keeps the signed fields equal to the sent ones.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);
	}

	/**
	 * If sendReq returns false, the receiver is called directly with a null intent, which runs
	 * payAgain and then payFail.
	 */
	private void sendPayReq() {
		msgApi.registerApp(app_ID);
		// 微信没有接受支付请求：支付失败
		if (!msgApi.sendReq(req))
			WXbroadcastReceiver.onReceive(this, null);
	}

	/** 支付没有完成：确认按钮恢复可点，可以再次支付 */
	void payAgain() {
		sure.setClickable(true);
		loadingBtn.setVisibility(View.GONE);
	}
	
	/**
	 * On the tip path the state is appended with "&" when backurl already contains "?", or with
	 * "?" otherwise, e.g. "a?b=1" becomes "a?b=1&state=0". That URL is broadcast as "打赏" and the
	 * screen closes. The shop path only opens ActivityPayFail and leaves this screen open.
	 */
	final void payFail() {
		if (backurl != null && backurl.length() > 1) {
			Intent intent = new Intent("打赏");
			intent.putExtra("url", backurl + ((backurl
					.contains("?")) ? "&state=0" : "?state=0"));
			sendBroadcast(intent);
			finish();
		} else
			startActivity(new Intent(this, ActivityPayFail.class));
	}

	/**
	 * paycode is "Alipay" from mHandler or "weixinpay" from WXbroadcastReceiver. The tip path
	 * broadcasts state=1 and closes without contacting the shop server. The shop path reads
	 * myOrder, which sure() has already checked for null.
	 */
	final void shopPayorder(String paycode) {

		// 打赏回调地址
		if (backurl != null && backurl.length() > 1) {
			Intent intent = new Intent("打赏");
			intent.putExtra("url", backurl + ((backurl
					.contains("?")) ? "&state=1" : "?state=1"));
			sendBroadcast(intent);
			finish();
		} else {
			BeanGetOnlineshopOrderpay request = new BeanGetOnlineshopOrderpay();
			request.userid = App.getInstance().getLoginUser().userid;
			request.orderid = myOrder.orderid; // 订单id
			request.payfee = myOrder.OrderPayPrice; // 实付金额
			request.paycode = paycode; // Alipay 或 weixinpay
			App.getInstance().requestOnlineShopJsonData(request,
					new shopOrderPayListener(), null);
		}
	}

	/**
	 * State 0 and state 1 both count as paid: the success screen gets backurl and orderId and this
	 * screen closes. Any other state shows the server's msg and re-enables payment.
	 */
	class shopOrderPayListener
			implements
			Response.Listener<BaseBeanRsp<GetOnlineshopOrderpay>> {

		@Override
		public void onResponse(BaseBeanRsp<GetOnlineshopOrderpay> response) {
			if (response.verification) {
				if (response.data.get(0).state == 0
						|| response.data.get(0).state == 1) {

					if (loadingBtn.getVisibility() == View.VISIBLE) {
						loadingBtn.setVisibility(View.GONE);
					}
					Intent intent = new Intent(ActivityPayOrder.this,
							ActivityPaySuccess.class);
					intent.putExtra("backurl", backurl);
					intent.putExtra("orderId", myOrder.orderid);
					startActivity(intent);
					finish();
					setResult(0);
				} else {
					payAgain();
					Toast.makeText(ActivityPayOrder.this,
							response.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				payAgain();
				Toast.makeText(ActivityPayOrder.this, "" + response.error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	void back() {
		finish();
	}

}
