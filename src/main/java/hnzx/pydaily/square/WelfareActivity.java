/*
 * Collects a donation amount and pays it through Alipay or WeChat Pay, then reports the outcome to
 * the web page by broadcasting "打赏" with the success or failure URL and closing. onCreate reads
 * crowdid, typeid and both URLs from the intent, then calls the overridable layout and initViews;
 * on confirm, setTotalFee fills totalFee before sure() builds the server request. The Alipay path
 * receives order fields, signs them, runs the SDK call on a new thread and hands its result to
 * mHandler on the main thread. The WeChat path signs a PayReq and sends it, and success is taken
 * from a local "WXPaySuccess" broadcast.
 */
package hnzx.pydaily.square;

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
import android.widget.AdapterView;
import android.widget.EditText;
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
import hnzx.pydaily.adapter.WelfareAdapter;
import hnzx.pydaily.alipay.sdk.demo.AlipayKey;
import hnzx.pydaily.alipay.sdk.demo.MD5;
import hnzx.pydaily.alipay.sdk.demo.PayResult;
import hnzx.pydaily.alipay.sdk.demo.SignUtils;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.BeanGetCrowdAlipayurlReq;
import hnzx.pydaily.requestbean.BeanGetCrowdWxpayurlReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopWxpayurl;
import hnzx.pydaily.responbean.TbPayuriRsp;
import hnzx.pydaily.view.NoScrollGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * 网页里的公益筹款：选金额，支付宝或微信支付
 * <p/>
 * 支付成功后网页打开"returnurl"，失败打开"filedurl"（"打赏"广播，同打赏支付）
 */
public class WelfareActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * Extras from the web page; returnurl and filedurl are the pages reported after success and
     * after failure.
     */
    String crowdid, typeid, returnurl, filedurl;
    //支付金额、份数和收货地址
    float totalFee;
    /**
     * Stays 1 on this screen; only a subclass such as WelfAddressActivity changes it.
     */
    int count = 1;
    /**
     * Shipping address id, null unless a subclass sets it; sent unchanged with either payment
     * request.
     */
    Integer addessid;
    RadioButton rb0;
    EditText usernote, money;
    TextView sure;
    View othermoney;
    WelfareAdapter adapter;
    //选中的金额，默认第一个
    int clickposition = 0;
    /**
     * The last entry is the free-amount choice; the grid listener and setTotalFee both test
     * against amounts.size() - 1, which is index 5.
     */
    List<String> amounts = Arrays.asList("1", "5", "10", "20", "50", "其它");
    // IWXAPI 是第三方app与微信通信的openapi接口
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass layout must contain topTitle, back, rb0, usernote and sure, since they
        // are looked up here for all screens.
        setContentView(layout());
        crowdid = getIntent().getStringExtra("crowdid");
        typeid = getIntent().getStringExtra("typeid");
        returnurl = getIntent().getStringExtra("returnurl");
        filedurl = getIntent().getStringExtra("filedurl");
        ((TextView) findViewById(R.id.topTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(this);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        usernote = (EditText) findViewById(R.id.usernote);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // Runs after sure, rb0 and usernote are bound, so subclass setup can rely on them.
        initViews();
        // Paired with the unregister in onDestroy, so a WeChat success reaches the activity only
        // while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(WXbroadcastReceiver, new IntentFilter("WXPaySuccess"));
    }

    int layout() {
        return R.layout.activity_welfare;
    }

    void initViews() {
        othermoney = findViewById(R.id.other_money);
        money = (EditText) findViewById(R.id.money);
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.gridView);
        adapter = new WelfareAdapter(amounts);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickposition = position;
                adapter.refreshdate(position);
                // The free-amount box shows only for the last cell; INVISIBLE keeps its space in
                // the layout.
                othermoney.setVisibility(position == amounts.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 算出支付金额，有误时提示并返回false
     */
    boolean setTotalFee() {
        if (clickposition == amounts.size() - 1) {
            String other = money.getText().toString();
            // Rejects empty input and anything with a leading zero, such as "0", "05" or "0.5";
            // other text is parsed, e.g. "12.5" gives 12.5.
            if (TextUtils.isEmpty(other) || other.startsWith("0")) {
                Toast.makeText(this, "输入金额有误！", Toast.LENGTH_SHORT).show();
                return false;
            }
            totalFee = Float.parseFloat(other);
        } else {
            // A preset cell parses its own label, e.g. position 3 gives 20.
            totalFee = Float.parseFloat(amounts.get(clickposition));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WXbroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                // Payment starts only when setTotalFee accepts; a subclass override decides what
                // is checked.
                if (setTotalFee()) {
                    sure();
                }
                break;
        }
    }

    void sure() {
        // Blocks a second tap while an order is in progress; mHandler, wxpayListener and payResult
        // make it clickable again.
        sure.setClickable(false);
        // Order id is the user id, crowd id and current milliseconds joined as text, e.g. user 12,
        // crowd "7" at time 1000 gives "1271000".
        String ordersid = "" + App.getInstance().getLoginUser().userid + crowdid + System.currentTimeMillis();
        // A checked rb0 selects Alipay; any other state goes to WeChat Pay.
        if (rb0.isChecked()) {
            BeanGetCrowdAlipayurlReq req = new BeanGetCrowdAlipayurlReq();
            req.crowdid = crowdid;
            req.crowdtype = typeid;
            req.userid = App.getInstance().getLoginUser().userid;
            req.ordersid = ordersid;
            req.total_fee = totalFee;
            req.count = count;
            req.addessid = addessid;
            req.usernote = usernote.getText().toString();
            App.getInstance().requestJsonData(req, new payListener(), null);
        } else {
            // 微信支付
            BeanGetCrowdWxpayurlReq req = new BeanGetCrowdWxpayurlReq();
            req.crowdid = crowdid;
            req.crowdtype = typeid;
            req.userid = App.getInstance().getLoginUser().userid;
            req.ordersid = ordersid;
            req.total_fee = totalFee;
            req.count = count;
            req.addessid = addessid;
            req.usernote = usernote.getText().toString();
            App.getInstance().requestJsonData(req, new wxpayListener(), null);
        }
    }

    class payListener implements Response.Listener<BaseBeanRsp<TbPayuriRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<TbPayuriRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                // Only the first record of the reply is used.
                TbPayuriRsp data = response.data.get(0);
                // 订单
                String orderInfo = AlipayKey.getOrderInfo(data.subject, getIntent().getStringExtra("title"), data.total_fee,
                        data.notify_url, data.partner, data.seller, data.out_trade_no);
                // 对订单做签名
                String sign = SignUtils.sign(orderInfo, String.valueOf(data.privateKey));
                try {
                    // 仅需对sign 做URL编码
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The final string is the order fields, then the URL-encoded sign in quotes, then
                // the sign-type part, joined by &.
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayKey.getSignType();
                // The call in run() happens on a new thread, and its result string is posted to
                // mHandler so the outcome is handled on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 调用支付接口，获取支付结果
                        String result = new b_2(WelfareActivity.this).a(payInfo);
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            } else {
                // A rejected or empty reply counts as failure: the failure URL is sent and the
                // screen closes.
                payResult(false);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sure.setClickable(true);
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                payResult(true);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // Processing and cancel only show a message and leave the screen open with confirm
                // usable again.
                Toast.makeText(WelfareActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(WelfareActivity.this, "您取消了支付", Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than 9000, 8000 and 6001 is treated as failure and closes the
                // screen.
                Toast.makeText(WelfareActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                payResult(false);
            }
        }
    };

    class wxpayListener implements Response.Listener<BaseBeanRsp<GetOnlineshopWxpayurl>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopWxpayurl> response) {
            // Re-enabled as soon as the server answers, since the WeChat result arrives separately
            // through the broadcast.
            sure.setClickable(true);
            if (response.verification && response.data != null && response.data.size() > 0) {
                GetOnlineshopWxpayurl data = response.data.get(0);
                // The app id is kept in the static GetData.APP_ID as well as in the request.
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
                // Sign is the upper-case MD5 of appid, noncestr, package, partnerid, prepayid and
                // timestamp in that order, then key, all joined with &.
                req.sign = MD5.getMessageDigest(signStr.getBytes()).toUpperCase();
                // Registers the id from this reply before sending, so the request goes out under
                // it.
                msgApi.registerApp(req.appId);
                msgApi.sendReq(req);
            } else {
                payResult(false);
            }
        }
    }

    private BroadcastReceiver WXbroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Any WXPaySuccess broadcast counts as success; on the WeChat path, failure is
            // reported only when the server reply is rejected.
            payResult(true);
        }
    };

    /**
     * 网页按支付结果打开成功或失败的地址
     */
    void payResult(boolean success) {
        sure.setClickable(true);
        Intent intent = new Intent("打赏");
        // getStringExtra gives null for an absent extra, so the URL sent may be null.
        intent.putExtra("url", success ? returnurl : filedurl);
        sendBroadcast(intent);
        // Every outcome that reaches here closes the payment screen.
        finish();
    }
}
