/*
 * Shows the user's wallet. onCreate styles a transparent title bar, wires the entries and requests
 * the balance, which dataListener writes into money with a currency sign. Payment details, red
 * packets and coupons open their own screens. The withdrawal entry asks for confirmation, then
 * sends the displayed balance as the amount while a non-cancelable progress dialog is up. The
 * success and error listeners both close that dialog, and a reply with state 1 disables the entry.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogLoginOut;
import hnzx.pydaily.requestbean.GetMemberBalanceReq;
import hnzx.pydaily.requestbean.UpdateMemberBalanceReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberBalanceRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * Expects a logged-in user, since getData and the withdrawal request read the user id from App
 * without checking the login first.
 */
public class MyWalletActivity extends SlidingActivity implements View.OnClickListener {
    private TextView coupon, redpacket, tixian;
    private FrameLayout titleBg;
    /**
     * Withdrawal request, built on the first confirmation and reused by later ones.
     */
    UpdateMemberBalanceReq updateMemberBalance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        LinearLayout top = (LinearLayout) findViewById(R.id.top);
        TextView willOnline = (TextView) findViewById(R.id.will_online);
        coupon = (TextView) findViewById(R.id.coupon);
        redpacket = (TextView) findViewById(R.id.redpacket);
        tixian = (TextView) findViewById(R.id.tixian);
        money = (TextView) findViewById(R.id.money);
        titleBg = (FrameLayout) findViewById(R.id.titleBg);
        TextView title = (TextView) findViewById(R.id.topTitle);
        TextView other = (TextView) findViewById(R.id.other);
        TextView back = (TextView) findViewById(R.id.back);
        // Transparent title background with white title text, plus a visible "other" link that
        // opens payment details.
        titleBg.setBackgroundResource(android.R.color.transparent);
        title.setText("我的钱包");
        title.setTextColor(getResources().getColor(R.color.white));
        other.setText("收支明细");
        other.setTextColor(getResources().getColor(R.color.white));
        other.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        tixian.setOnClickListener(this);
        coupon.setOnClickListener(this);
        redpacket.setOnClickListener(this);
        other.setOnClickListener(this);
        getData();
    }

    /**
     * Balance label. Its text, minus the currency sign, is also sent as the withdrawal amount.
     */
    TextView money;
    void getData(){
        GetMemberBalanceReq request = new GetMemberBalanceReq();
        request.userid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(request, new dataListener(), null);
    }

    /**
     * dialog is the confirmation dialog, created on the first withdrawal tap and reused
     * afterwards. pDialog is replaced by a new progress dialog on each confirmation.
     */
    DialogLoginOut dialog;
    SweetAlertDialog pDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                Intent intent5 = new Intent(this, PaymentDetailsActivity.class);
                startActivity(intent5);
                break;
            case R.id.tixian://提现
                if(dialog == null){
                    dialog = new DialogLoginOut(this, "申请提现后系统将向平台发出提现申请，稍后会有客服人员跟您联系，是否确定提现？", new DialogLoginOut.DialogSureOnSuccess() {

                        @Override
                        public void onSuccess() {
                            dialog.dismiss();
                            // The withdrawal request is built on the first confirmation and its
                            // amount is refreshed on each one. The amount is the balance text with the
                            // currency sign removed, so "￥12.50" is sent as "12.50".
                            if(updateMemberBalance == null){
                                updateMemberBalance = new UpdateMemberBalanceReq();
                                updateMemberBalance.userid = App.getInstance().getLoginUser().userid;
                            }
                            updateMemberBalance.account = money.getText().toString().replace("￥", "");
                            pDialog = new SweetAlertDialog(MyWalletActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("Loading");
                            // Set as non-cancelable. Both updateMemberBalanceListener and
                            // errorListener call dismissWithAnimation() on pDialog when the request finishes.
                            pDialog.setCancelable(false);
                            pDialog.show();
                            App.getInstance().requestJsonData(updateMemberBalance, new updateMemberBalanceListener(), new errorListener());
                        }
                    });
                }
                // Shown only when not already visible, so repeated taps don't call show() again on
                // an open dialog.
                if(!dialog.isShowing()){
                    dialog.show();
                }
                break;
            case R.id.redpacket:
                Intent intent2 = new Intent(this, RedPacketActivity.class);
                startActivity(intent2);
                break;
            case R.id.coupon:
                Intent intent = new Intent(this, CouponActivity.class);
                startActivity(intent);
                break;
        }
    }

    class updateMemberBalanceListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // Closed before the reply is examined, so the progress dialog goes away whatever the
            // outcome.
            pDialog.dismissWithAnimation();
            if(response.verification && response.data != null && response.data.size() > 0){
                Toast.makeText(MyWalletActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // State 1 marks the request as submitted. The label changes to a submitted notice
                // and the entry is disabled, so this screen cannot send a second request.
                if(response.data.get(0).state == 1){
                    tixian.setText("已提交");
                    tixian.setEnabled(false);
                }
            }else{
                // Shown when verification fails or data is empty. Network errors go to
                // errorListener instead, which shows its own message.
                Toast.makeText(MyWalletActivity.this, "申请失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class errorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // Closes the progress dialog, then shows the same failure text as an unverified reply.
            pDialog.dismissWithAnimation();
            Toast.makeText(MyWalletActivity.this, "申请失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取会员账号余额请求
     */
    private class dataListener implements Response.Listener<BaseBeanRsp<GetMemberBalanceRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberBalanceRsp> response) {
            // Updates the label only when the first record's state is the string "1". Otherwise
            // money keeps the text it was given by the layout.
            if(response.verification && response.data != null && response.data.size() > 0 && response.data.get(0).state.equals("1")){
                money.setText("￥"+response.data.get(0).account);
            }
        }
    }
}
