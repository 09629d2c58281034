/*
 * Shows the payment-failed page for a group-buy order on the shared result layout, with the fail
 * image, the product name when one was passed, the order number and the amount due. Its button
 * reopens the pay screen with every extra this screen received, forwards the pending result to it,
 * and closes this page.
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
 * 团购订单支付失败，可以重新支付
 */
public class RecommendPayFailActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_payresult);
        // The caller must put the order under this key, because orderid and orderamount are read
        // below without a null check.
        final GetOrderCreatRsp order = (GetOrderCreatRsp) getIntent().getSerializableExtra(BaseConstant.SQUAREPAYORDER_ID);
        final String productName = getIntent().getStringExtra("ProductName");
        ((TextView) findViewById(R.id.topTitle)).setText("支付结果");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.stateImg)).setImageResource(R.drawable.shibai);
        ((TextView) findViewById(R.id.stateText)).setText("支付失败");
        ((TextView) findViewById(R.id.orderInfo)).setText((productName == null ? "" : productName + "\n") + "订单号：" + order.orderid + "\n应付金额：¥" + order.orderamount);
        TextView button = (TextView) findViewById(R.id.button);
        button.setText("重新支付");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecommendPayFailActivity.this, RecommendPayOrderActivity.class);
                // Copying all extras carries order, ProductName and position over unchanged to the
                // new pay screen.
                intent.putExtras(getIntent());
                // FORWARD_RESULT hands this activity's result target to the pay screen, so a later
                // success still reaches the order list that began the chain.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                IntentUtils.getInstance().startActivity(RecommendPayFailActivity.this, intent);
                // Closing here means going back from the new pay screen does not return to this
                // failure page.
                finish();
            }
        });
    }
}
