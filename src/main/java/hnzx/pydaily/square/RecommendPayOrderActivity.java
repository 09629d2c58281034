/*
 * Pays a created group-buy order with Alipay when rb0 is checked and with WeChat Pay otherwise.
 * sure() first asks the server for payment parameters. For Alipay, the order string is signed here
 * and the pay call runs on a worker thread whose result returns through mHandler. For WeChat, a
 * signed PayReq is sent, and success arrives later as a local "WXPaySuccess" broadcast. Both
 * success paths call orderPay to record the payment; an accepted record opens the success page and
 * returns position with orderstate 3, while refused or failed payment requests go to the fail page
 * through payFail.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.b_2;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.alipay.sdk.demo.AlipayKey;
import hnzx.pydaily.alipay.sdk.demo.MD5;
import hnzx.pydaily.alipay.sdk.demo.PayResult;
import hnzx.pydaily.alipay.sdk.demo.SignUtils;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetOrderPayReq;
import hnzx.pydaily.requestbean.TbPayuriReq;
import hnzx.pydaily.requestbean.WxPayuriReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.responbean.TbPayuriRsp;
import hnzx.pydaily.responbean.WxPayuriRsp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 团购订单支付：支付宝或微信，成功后记录支付并去支付成功页，失败去支付失败页
 * <p/>
 * 从订单列表来时带"position"，支付成功后连同新状态"orderstate"返回给列表
 */
public class RecommendPayOrderActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * Order from the extras; its orderid and orderamount feed every request made here.
     */
    GetOrderCreatRsp order;
    String ProductName;
    /**
     * Row in the order list, or -1 when the list did not start this screen; only carried into the
     * result and on to the fail page.
     */
    int position;
    RadioButton rb0;
    /**
     * Made unclickable while a payment request is out and clickable again once an outcome is
     * handled.
     */
    TextView sure;
    // IWXAPI 是第三方app与微信通信的openapi接口
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_payorder);
        // The caller must pass the order under this key, since its fields are read directly below.
        order = (GetOrderCreatRsp) getIntent().getSerializableExtra(BaseConstant.SQUAREPAYORDER_ID);
        ProductName = getIntent().getStringExtra("ProductName");
        position = getIntent().getIntExtra("position", -1);
        ((TextView) findViewById(R.id.topTitle)).setText("支付订单");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.name)).setText(ProductName);
        ((TextView) findViewById(R.id.orderId)).setText("订单号：" + order.orderid);
        ((TextView) findViewById(R.id.total)).setText("应支付：¥" + order.orderamount);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // The WeChat success receiver is active for the whole life of this screen; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(WXbroadcastReceiver, new IntentFilter("WXPaySuccess"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WXbroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://取消支付
                finish();
                break;
            case R.id.sure://确认支付
                sure();
                break;
        }
    }

    void sure() {
        // Disabled first so further taps cannot start a second payment while this one is pending.
        sure.setClickable(false);
        if (rb0.isChecked()) {
            TbPayuriReq req = new TbPayuriReq();
            req.userid = App.getInstance().getLoginUser().userid;
            req.ordersid = order.orderid;
            req.total_fee = order.orderamount;
            App.getInstance().requestJsonData(req, new payListener(), new payError());
        } else {
            // 微信支付
            WxPayuriReq req = new WxPayuriReq();
            req.userid = App.getInstance().getLoginUser().userid;
            req.ordersid = order.orderid;
            req.total_fee = order.orderamount;
            App.getInstance().requestJsonData(req, new wxpayListener(), new payError());
        }
    }

    class payListener implements Response.Listener<BaseBeanRsp<TbPayuriRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<TbPayuriRsp> response) {
            // Only the first entry of a verified, non-empty reply is used; anything else goes to
            // the fail page.
            if (response.verification && response.data != null && response.data.size() > 0) {
                TbPayuriRsp data = response.data.get(0);
                // 订单
                String orderInfo = AlipayKey.getOrderInfo(data.subject, ProductName, data.total_fee, data.notify_url,
                        data.partner, data.seller, data.out_trade_no);
                // 对订单做签名
                String sign = SignUtils.sign(orderInfo, String.valueOf(data.privateKey));
                // UTF-8 is always supported, so the catch only satisfies the checked exception and
                // would leave sign unencoded.
                try {
                    // 仅需对sign 做URL编码
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 完整的符合支付宝参数规范的订单信息
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayKey.getSignType();
                // The pay call runs on a new thread, and its result string reaches mHandler as a
                // Message, so the UI work happens on the thread that created mHandler.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        b_2 alipay = new b_2(RecommendPayOrderActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.a(payInfo);
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 在子线程中调用支付接口
                new Thread(payRunnable).start();
            } else {
                payFail();
            }
        }
    }

    /** A failed pay request ends on the pay-fail page, as a refused one does. */
    class payError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            payFail();
        }
    }

    /**
     * Runs on the thread that created the activity and re-enables the button before reading the
     * status; only "9000" records the payment, "8000" and "6001" just show a toast and stay here,
     * and any other status shows a toast and then goes to the fail page.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sure.setClickable(true);
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                orderPay("Alipay");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // “8000”代表支付结果确认中
                Toast.makeText(RecommendPayOrderActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // “6001”代表用户中途取消
                Toast.makeText(RecommendPayOrderActivity.this, "您取消了支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RecommendPayOrderActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                payFail();
            }
        }
    };

    class wxpayListener implements Response.Listener<BaseBeanRsp<WxPayuriRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<WxPayuriRsp> response) {
            // Re-enabled as soon as the prepay reply arrives; the payment itself finishes later in
            // the WeChat app and is reported by broadcast.
            sure.setClickable(true);
            if (response.verification && response.data != null && response.data.size() > 0) {
                WxPayuriRsp data = response.data.get(0);
                // GetData.APP_ID is static and is overwritten here with the reply's app id, so
                // other code that reads it sees the id used for this payment.
                GetData.APP_ID = data.partner;
                PayReq req = new PayReq();
                req.appId = data.partner;
                req.partnerId = data.seller;
                req.prepayId = data.prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = data.noncestr;
                req.timeStamp = data.timestamp;
                // 生成签名
                String signStr = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                        + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                        + "&key=" + data.privateKey;
                // The sign string lists the fields in the fixed order appid, noncestr, package,
                // partnerid, prepayid, timestamp and then the key; the digest string is
                // upper-cased.
                req.sign = MD5.getMessageDigest(signStr.getBytes()).toUpperCase();
                // 将该app注册到微信
                msgApi.registerApp(req.appId);
                msgApi.sendReq(req);
            } else {
                payFail();
            }
        }
    }

    /**
     * Any broadcast with this action counts as a WeChat success; it carries no order data, so this
     * screen's own order is the one recorded.
     */
    private BroadcastReceiver WXbroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            orderPay("weixinpay");
        }
    };

    /**
     * 支付成功后记录订单支付
     */
    void orderPay(String source) {
        GetOrderPayReq req = new GetOrderPayReq();
        req.userid = App.getInstance().getLoginUser().userid;
        req.orderid = order.orderid;
        req.payfee = order.orderamount;
        req.source = source;
        orderPayListener listener = new orderPayListener();
        // One object serves as both listener and error listener, so a failed request and a refused
        // reply end in the same toast.
        App.getInstance().requestJsonData(req, listener, listener);
    }

    class orderPayListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>, Response.ErrorListener {
        /** A payment that the server did not record is told, as the order stays unpaid there. */
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(RecommendPayOrderActivity.this, "支付结果提交失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // States 0 and 1 both count as recorded; any other state shows the server's msg
                // and keeps this screen open.
                if (response.data.get(0).state == 0 || response.data.get(0).state == 1) {
                    //支付成功 跳转至支付成功界面
                    Intent intent = new Intent(RecommendPayOrderActivity.this, RecommendPaySuccessActivity.class);
                    intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, order);
                    startActivity(intent);
                    //待消费
                    setResult(Activity.RESULT_OK, new Intent().putExtra("position", position).putExtra("orderstate", 3));
                    finish();
                } else {
                    Toast.makeText(RecommendPayOrderActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                // An unverified or empty reply is handled as a failed submit; the null argument is
                // never read.
                onErrorResponse(null);
            }
        }
    }

    /**
     * Re-enables the button and hands the order, product name and position to the fail page with
     * FORWARD_RESULT, so a success there still reaches this screen's caller; this screen then
     * closes.
     */
    void payFail() {
        sure.setClickable(true);
        Intent intent = new Intent(this, RecommendPayFailActivity.class);
        intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, order);
        intent.putExtra("ProductName", ProductName);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
