/*
 * Lets the user pick a tip amount for a reporter, pay it through Alipay or WeChat Pay, and then
 * record the payment with the server. The confirm button runs sure(), which asks the server for
 * payment parameters. payListener passes a signed Alipay order string to a worker thread, and that
 * thread's result comes back through mHandler. wxpayListener builds, signs and sends a WeChat
 * PayReq, and its success arrives as a local WXPaySuccess broadcast. Both success paths end in
 * shopPayorder, and the failure paths re-enable the button and hide the loading view. Whether
 * backurl holds more than one character picks which request beans and which record request are
 * used.
 */
package hnzx.pydaily.news;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.b_2;
import com.android.volley.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ReporterAwardAdapter;
import hnzx.pydaily.alipay.sdk.demo.AlipayKey;
import hnzx.pydaily.alipay.sdk.demo.MD5;
import hnzx.pydaily.alipay.sdk.demo.PayResult;
import hnzx.pydaily.alipay.sdk.demo.SignUtils;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.BeanGetOnlineshopOrderpay;
import hnzx.pydaily.requestbean.BeanGetReadAlipayurl;
import hnzx.pydaily.requestbean.BeanGetReadWxPayurl;
import hnzx.pydaily.requestbean.BeanGetReporterAlipayurl;
import hnzx.pydaily.requestbean.BeanGetReporterWXpayurl;
import hnzx.pydaily.requestbean.BeanSetRewardPay;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopAlipayurl;
import hnzx.pydaily.responbean.GetOnlineshopOrderpay;
import hnzx.pydaily.responbean.GetOnlineshopWxpayurl;
import hnzx.pydaily.responbean.SetRewardPay;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.view.LoadingPopPoint;
import hnzx.pydaily.view.NoScrollGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 记者打赏
 *
 */
public class ReporterAwardActivity extends Activity implements View.OnClickListener {
    /**
     * rb0 selects Alipay; any other state of the group, including rb1, falls through to WeChat Pay
     * in sure().
     */
    private RadioButton rb0, rb1;// alipay , weixinpay
    TextView sure;// determine
    EditText money;
    LinearLayout othermoney;
    /**
     * True only while the sixth grid entry is chosen; then the confirm click reads the amount from
     * the money field instead of keeping rewardmoney.
     */
    boolean isother;
    LoadingPopPoint loadingBtn;
    /**
     * Both come from the launching Intent with default 0; a reporterid of 0 makes sure() refuse to
     * pay, while newsid is only forwarded to the reporter pay requests.
     */
    int reporterid, newsid;
    /**
     * backurl comes from the succesUrl extra; a value longer than one character switches sure()
     * and shopPayorder to the read/reward beans, and a successful record broadcasts it back.
     */
    String reporterhead, reportername,backurl;
    /**
     * Matches the first grid entry, so paying without touching the grid sends 1.
     */
    float rewardmoney = 1;// default money to pay
    long billid;// the bill id sent with the pay request and recorded after payment
    ReporterAwardAdapter adapter;
    /**
     * Built fresh by wxpayListener for each WeChat payment, then filled and signed by genPayReq
     * before sendPayReq hands it over.
     */
    PayReq req;
    /**
     * Created with a null app id because the id only arrives from the server; registerApp is
     * called once it is known.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Debug text of the signing string; it must exist before genAppSign runs, which wxpayListener
     * ensures just ahead of genPayReq.
     */
    StringBuffer sb;
    /**
     * Filled from the server's WeChat response in wxpayListener and copied into req by genPayReq.
     */
    String app_ID, prepayId, nonceStr, timesTamp;
    /**
     * mch_ID becomes the partner id; api_KEY is used only as the trailing key= part of the signing
     * string.
     */
    String api_KEY, mch_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporter_award);
        // Missing int extras fall back to 0; newsid's default is its own field value, which is
        // still 0 at this point.
        reporterid = getIntent().getIntExtra("reporterid", 0);
        reporterhead = getIntent().getStringExtra("reporterhead");
        reportername = getIntent().getStringExtra("reportername");
        backurl=getIntent().getStringExtra("succesUrl");
        newsid=getIntent().getIntExtra("newsid",newsid);
        sure = (TextView) findViewById(R.id.sure);
        RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        othermoney = (LinearLayout) findViewById(R.id.other_money);
        money = (EditText) findViewById(R.id.money);
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.gridView);
        TextView name = (TextView) findViewById(R.id.name);
        ImageView head = (ImageView) findViewById(R.id.head);
        TextView back = (TextView) findViewById(R.id.back);
        TextView other = (TextView) findViewById(R.id.other);
        loadingBtn = (LoadingPopPoint) findViewById(R.id.loadingBtn);
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        sure.setOnClickListener(this);
        name.setText(reportername);
        GlideTools.GlideRound(reporterhead, head, R.drawable.photo);
        // Six labels: indices 0 to 4 match the fixed amounts set in onItemClick, and index 5 is
        // the free-entry choice.
        String[] date = new String[]{"1", "5", "8", "18", "68", "其它"};
        List<String> list = new ArrayList<String>();
        list = Arrays.asList(date);
        adapter = new ReporterAwardAdapter(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.refreshdate(position);
                // INVISIBLE still reserves the field's space in the layout; only index 5 shows it.
                othermoney.setVisibility(position == 5 ? View.VISIBLE : View.INVISIBLE);
                // determine the price
                switch (position) {
                    case 0:
                        rewardmoney = 1;
                        isother = false;
                        break;
                    case 1:
                        rewardmoney = 5;
                        isother = false;
                        break;
                    case 2:
                        rewardmoney = 8;
                        isother = false;
                        break;
                    case 3:
                        rewardmoney = 18;
                        isother = false;
                        break;
                    case 4:
                        rewardmoney = 68;
                        isother = false;
                        break;
                    // The previous rewardmoney is kept here; it is replaced only when the confirm
                    // click parses the typed value.
                    case 5:
                        money.setText("");
                        isother = true;
                        break;

                }
            }
        });
        // Any Intent with action WXPaySuccess sent through the local manager is taken as a paid
        // WeChat order; the registration is undone in onDestroy.
        IntentFilter filter =new IntentFilter();
        filter.addAction("WXPaySuccess");
        LocalBroadcastManager.getInstance(this).registerReceiver(WXbroadcastReceiver,filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                if(isother){
                    // Rejects an empty field, exactly "0" and anything above 200; 200 itself
                    // passes. A rejected entry stops the click without calling sure().
                    if(money.getText().toString().equals("0")||money.getText().toString().equals("")||Float.parseFloat(money.getText().toString())>200){
                        Toast.makeText(this,"输入金额有误！" , Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Any entry beginning with 0, such as "05" or "0.5", is refused as well.
                    if(money.getText().toString().substring(0,1).equals("0")){
                        Toast.makeText(this,"输入金额有误！" , Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Reached only when both checks pass; e.g. "12.5" becomes 12.5.
                    rewardmoney=Float.parseFloat(money.getText().toString());
                }
                Log.e("CD",""+rewardmoney);
                sure();
                break;
            case R.id.other:
                startActivity(new Intent(this, MyAwardActivity.class));
                break;

        }
    }

    /**
     * Asks the server for payment parameters; the response goes to payListener for Alipay or
     * wxpayListener for WeChat, and nothing else happens here until it arrives.
     */
    void sure() {
        // 0 is the default for a missing reporterid extra, so there is no payee.
        if (reporterid == 0) {
            Toast.makeText(this, "支付信息有误~", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until mHandler, WXbroadcastReceiver or a listener's failure
        // branch re-enables it, which blocks a second order while one is open.
        loadingBtn.setVisibility(View.VISIBLE);
        sure.setClickable(false);
        // Arithmetic sum, not concatenation: userid 7, reporterid 3 and a clock of 1000000 ms give
        // 1000010.
        billid = App.getInstance().getLoginUser().userid + reporterid+System.currentTimeMillis();
        // Read/reward path: billid is sent as ordersid and reporterid as poetryid, with source 1.
        if (backurl != null && backurl.length() > 1) {
            if (rb0.isChecked()) {
                BeanGetReadAlipayurl getAlipayurl = new BeanGetReadAlipayurl();
                getAlipayurl.userid = App.getInstance().getLoginUser().userid;
                getAlipayurl.ordersid = billid;
                getAlipayurl.poetryid = reporterid;
                getAlipayurl.total_fee = rewardmoney;
                getAlipayurl.source=1;
                App.getInstance().requestJsonData(getAlipayurl, new payListener(), null);
            } else {
                BeanGetReadWxPayurl getWXpayurl = new BeanGetReadWxPayurl();
                getWXpayurl.userid = App.getInstance().getLoginUser().userid;
                getWXpayurl.ordersid = billid;
                getWXpayurl.poetryid = reporterid;
                getWXpayurl.total_fee = rewardmoney;
                getWXpayurl.source=1;
                App.getInstance().requestJsonData(getWXpayurl, new wxpayListener(), null);
            }
        }else{
            if (rb0.isChecked()) {
                BeanGetReporterAlipayurl getAlipayurl = new BeanGetReporterAlipayurl();
                getAlipayurl.userid = App.getInstance().getLoginUser().userid;
                getAlipayurl.reporterid = reporterid;
                getAlipayurl.newsid = newsid;
                getAlipayurl.total_fee = rewardmoney;
                App.getInstance().requestJsonData(getAlipayurl, new payListener(), null);
            } else {
                BeanGetReporterWXpayurl getWXpayurl = new BeanGetReporterWXpayurl();
                getWXpayurl.userid = App.getInstance().getLoginUser().userid;
                getWXpayurl.total_fee = rewardmoney;
                getWXpayurl.reporterid = reporterid;
                getWXpayurl.newsid = newsid;
                App.getInstance().requestJsonData(getWXpayurl, new wxpayListener(), null);
            }
        }
    }

    /**
     * Ends a WeChat payment. A non-null Intent means the WXPaySuccess broadcast arrived, and the
     * payment is recorded as weixinpay. Failure paths in this class call onReceive directly with
     * null, which only re-enables the button and hides the loading view.
     */
    private BroadcastReceiver WXbroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sure.setClickable(true);
            if(intent!=null){
                shopPayorder("weixinpay");
            }else
                loadingBtn.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; otherwise the local manager would keep this
        // receiver, and through it the activity, after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WXbroadcastReceiver);
    }

    /**
     * Joins params in the given order as name=value&, appends key=api_KEY and returns the
     * uppercased MD5.getMessageDigest string. It does not sort, so callers must pass keys already
     * in ascending order, e.g. appid=A&noncestr=N&...&timestamp=T&key=K.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(api_KEY);

        // Writes to the field sb, not the local builder, so the field must already exist.
        this.sb.append("sign str\n" + sb.toString() + "\n\n");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    /**
     * Requires req to be a new PayReq and the server fields to be set; wxpayListener does both
     * before calling it.
     */
    private void genPayReq() {

        req.appId = app_ID;
        req.partnerId = mch_ID;
        req.prepayId = prepayId;
        // Fixed package value; it is also part of the signed string, so changing it changes the
        // signature.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timesTamp;

        // Added in ascending key order because genAppSign signs them exactly as given.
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
     * Must follow genPayReq so that req already carries its sign.
     */
    private void sendPayReq() {
        msgApi.registerApp(app_ID);
        // WeChat did not take the request: nothing is paid
        if (!msgApi.sendReq(req))
            WXbroadcastReceiver.onReceive(this, null);
    }

    /**
     * Handles the server's WeChat parameters: copies them into fields, builds and signs req, and
     * sends it to WeChat. Success then arrives through WXbroadcastReceiver.
     */
    class wxpayListener implements Response.Listener<BaseBeanRsp<GetOnlineshopWxpayurl>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopWxpayurl> rsp) {
            try {
                if (rsp.verification) {
                    // An empty data list throws here and lands in the catch, which reports
                    // failure.
                    GetOnlineshopWxpayurl mAppInfo = rsp.data.get(0);
                    app_ID = mAppInfo.partner;
                    // Also stored in the shared static GetData.APP_ID, so other code reading it
                    // sees this payment's app id.
                    GetData.APP_ID = app_ID;
                    mch_ID = mAppInfo.seller;
                    api_KEY = mAppInfo.privateKey;
                    prepayId = mAppInfo.prepayid;
                    nonceStr = mAppInfo.noncestr;
                    timesTamp = mAppInfo.timestamp;


                    req = new PayReq();
//                    msgApi implements the interface [ IWXAPI ]
                    sb = new StringBuffer();
                    msgApi.registerApp(app_ID);
                    genPayReq();
                    sendPayReq();

                } else {
                    // The null intent re-enables the button and hides the loading view before the
                    // failure screen opens; rsp.total is shown as the message text.
                    WXbroadcastReceiver.onReceive(ReporterAwardActivity.this, null);
                    Intent intent = new Intent(ReporterAwardActivity.this, ReporterAwardResoultActivity.class);
                    intent.putExtra("payresout", false);
                    startActivity(intent);
                    Toast.makeText(ReporterAwardActivity.this, "" + rsp.total, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Intent intent = new Intent(ReporterAwardActivity.this, ReporterAwardResoultActivity.class);
                intent.putExtra("payresout", false);
                startActivity(intent);
                WXbroadcastReceiver.onReceive(ReporterAwardActivity.this, null);
                e.printStackTrace();
            }

        }
    }


    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * SDK_PAY_FLAG carries the Alipay result string from the pay thread; SDK_CHECK_FLAG shows
     * msg.obj in a toast and hides the loading view.
     */
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created on the main thread along with the other field initialisers, so messages from the pay
     * thread are handled there and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string; only its status code decides the
                    // branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * So far, the payment result on the client only provides a reference for payment results, the most accurate results based on the listener interface of the merchant's server asynchronous notification or exchange of the merchant's server query transactions, subject to the interface of the server asynchronous notification
                     */
                    String resultStatus = payResult.getResultStatus();

                    // Re-enabled before branching so the user can retry whatever the status.
                    sure.setClickable(true);
                    // judge the return of resultStatus; 9000 means the pay is succeed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The loading view stays visible until the record response arrives.
                        shopPayorder("Alipay");
                    } else {
                        // Codes not listed below only hide the loading view, with no message and
                        // no result screen.
                        loadingBtn.setVisibility(View.GONE);
                        // judge the return of resultStatus; 8000 means the pay is deal with. Its result should be confirmed.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ReporterAwardActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            // other values mean the pay is failed.remind users to log in or network problems
                            Toast.makeText(ReporterAwardActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ReporterAwardActivity.this, ReporterAwardResoultActivity.class);
                            intent.putExtra("payresout", false);
                            startActivity(intent);

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // user canceled the confirm box
                            Toast.makeText(ReporterAwardActivity.this, "您取消了支付", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(ReporterAwardActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ReporterAwardActivity.this, ReporterAwardResoultActivity.class);
                            intent.putExtra("payresout", false);
                            startActivity(intent);

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(ReporterAwardActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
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
     * Builds the signed Alipay order string from the server's data and runs the payment off the
     * main thread. Failures restore the button and open the failure screen.
     */
    class payListener implements Response.Listener<BaseBeanRsp<GetOnlineshopAlipayurl>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopAlipayurl> rsp) {
            String orderInfo;
            try {
                if (rsp.verification) {
                    GetOnlineshopAlipayurl mAppInfo = rsp.data.get(0);
                    // All order fields, including the trade number and notify URL, come from the
                    // server response, not from local state.
                    orderInfo = AlipayKey.getOrderInfo(mAppInfo.subject, mAppInfo.body, mAppInfo.total_fee, mAppInfo.notify_url, mAppInfo.partner, mAppInfo.seller, mAppInfo.out_trade_no);

                    /**
                     * special attention: the following procedures are only for testing the SDK, production environment may running grab through your reliable server RSA signature
                     */

                    String sign = SignUtils.sign(orderInfo, String.valueOf(mAppInfo.privateKey));
                    // The sign is URL-encoded before being embedded; if encoding fails, the
                    // unencoded sign is used.
                    try {
                        sign = URLEncoder.encode(sign, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    /**
                     * complete the full parameterized signature information
                     */
                    final String orderInfo1 = orderInfo + "&sign=\"" + sign + "\"&" + AlipayKey.getSignType();

                    // The call inside returns its result string synchronously, so it runs on its
                    // own thread and posts the string to mHandler as SDK_PAY_FLAG to be handled on
                    // the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // build the objects need to pay
                            b_2 alipay = new b_2(ReporterAwardActivity.this);
                            // call the pay interface;
                            String result = alipay.a(orderInfo1);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // start a thread for alipay.
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    sure.setClickable(true);
                    loadingBtn.setVisibility(View.GONE);
                    Intent intent = new Intent(ReporterAwardActivity.this, ReporterAwardResoultActivity.class);
                    intent.putExtra("payresout", false);
                    startActivity(intent);
                    Toast.makeText(ReporterAwardActivity.this, "" + rsp.total, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Intent intent = new Intent(ReporterAwardActivity.this, ReporterAwardResoultActivity.class);
                intent.putExtra("payresout", false);
                startActivity(intent);
                sure.setClickable(true);
                loadingBtn.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
    }

    // 分享、打赏支付成功记录
    final void shopPayorder(String payment) {
        // Same backurl test as sure(), so the record uses the same path as the payment request: a
        // reward record with pbid = reporterid, or an online shop order pay with orderid = billid.
        // Both use the billid and rewardmoney set for this payment in sure().
        if(backurl!=null&&backurl.length()>1){
            BeanSetRewardPay setRewardPay=new BeanSetRewardPay();
            setRewardPay.userid=App.getInstance().getLoginUser().userid;
            setRewardPay.billid=billid;
            setRewardPay.paymoney=rewardmoney;
            setRewardPay.payment=payment;
            setRewardPay.pbid=reporterid;
            App.getInstance().requestJsonData(setRewardPay, new rewardPayListener(), null);
        }else{
            BeanGetOnlineshopOrderpay orderpay = new BeanGetOnlineshopOrderpay();
            orderpay.userid = App.getInstance().getLoginUser().userid;
            orderpay.orderid = billid;
            orderpay.payfee = rewardmoney;
            orderpay.paycode = payment;
            App.getInstance().requestOnlineShopJsonData(orderpay, new shopOrderPayListener(), null);
        }
    }

    /**
     * Succeeds only when the response is verified and the first entry has state 1: it then sends a
     * global broadcast carrying backurl under "url" and closes. Any other answer leaves the screen
     * open with the loading view hidden and no message.
     */
    private class rewardPayListener implements Response.Listener<BaseBeanRsp<SetRewardPay>>{

        @Override
        public void onResponse(BaseBeanRsp<SetRewardPay> rsp) {
            loadingBtn.setVisibility(View.GONE);
            if(rsp.verification){//验证成功
                if(rsp.data!=null&&rsp.data.size()>0){
                    if(rsp.data.get(0).state==1){//1支付成功
                        Intent intent = new Intent("打赏");
                        intent.putExtra("url",backurl);
                        sendBroadcast(intent);
                        finish();
                    }
                }
            }
        }
    }


    /**
     * State 0 or 1 counts as paid and opens the success screen; any other state shows the server's
     * msg. An unverified response changes nothing and leaves the loading view visible.
     */
    class shopOrderPayListener implements Response.Listener<BaseBeanRsp<GetOnlineshopOrderpay>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopOrderpay> rsp) {

            if (rsp.verification == true) {
                if (rsp.data.get(0).state == 0 || rsp.data.get(0).state == 1) {
                    if (loadingBtn.getVisibility() == View.VISIBLE) {
                        loadingBtn.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(ReporterAwardActivity.this, ReporterAwardResoultActivity.class);
                    intent.putExtra("payresout", true);
                    startActivity(intent);
                    finish();
                    setResult(0);

                } else {
                    Toast.makeText(ReporterAwardActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
