/*
 * Shows the payment-succeeded page for a group-buy order on the shared result layout, with the
 * order number and the amount paid. Its button opens the order details for that order id and
 * closes this page.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.slidingback.IntentUtils;

/**
 * 团购订单支付成功，可以去看订单详情
 */
public class RecommendPaySuccessActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_payresult);
        // The caller must pass the order under this key, because orderid and orderamount are read
        // below without a null check.
        final GetOrderCreatRsp order = (GetOrderCreatRsp) getIntent().getSerializableExtra(BaseConstant.SQUAREPAYORDER_ID);
        ((TextView) findViewById(R.id.topTitle)).setText("支付结果");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.stateImg)).setImageResource(R.drawable.chenggong);
        ((TextView) findViewById(R.id.stateText)).setText("支付成功");
        ((TextView) findViewById(R.id.orderInfo)).setText("订单号：" + order.orderid + "\n实付金额：¥" + order.orderamount);
        TextView button = (TextView) findViewById(R.id.button);
        button.setText("查看订单");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecommendPaySuccessActivity.this, RecommendOrderDetailsActivity.class);
                // Only the order id is passed under this key, whereas the pay screens pass the
                // whole order object under it.
                intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, order.orderid);
                IntentUtils.getInstance().startActivity(RecommendPaySuccessActivity.this, intent);
                // Closing here means going back from the details page does not return to this
                // result page.
                finish();
            }
        });
    }
}
