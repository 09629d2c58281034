/*
 * Shows an order menu screen with two entries and a back control that closes it. One entry opens
 * the group-buy order list and the other opens the shop order tabs. The activity is the single
 * click listener for all three views and tells them apart by view id in onClick.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.RecommendOrderListActivity;

public class OrderListActivity extends SlidingActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("我的订单");
        topTitle.setTextColor(getResources().getColor(R.color.textGray));

        LinearLayout rl_tuangou = (LinearLayout) findViewById(R.id.tuangou);
        TextView itemName1 = (TextView) findViewById(R.id.itemName1);
        LinearLayout rl_shoping = (LinearLayout) findViewById(R.id.shopping);
        TextView itemName = (TextView) findViewById(R.id.itemName);

        rl_tuangou.setOnClickListener(this);
        rl_shoping.setOnClickListener(this);
        back.setOnClickListener(this);


        // Both entries get the same 10 px icon padding, 16 sp text, black colour and a left icon;
        // only the drawable and the title differ.
        itemName.setCompoundDrawablePadding(10);
        itemName.setTextSize(16);
        itemName.setTextColor(getResources().getColor(R.color.black));
        Drawable drawable0 = getResources().getDrawable(R.drawable.icon_sahngcheng);
        itemName.setCompoundDrawablesWithIntrinsicBounds(drawable0, null, null, null);
        itemName.setText("商城订单");

        itemName1.setCompoundDrawablePadding(10);
        itemName1.setTextSize(16);
        itemName1.setTextColor(getResources().getColor(R.color.black));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tuangou);
        itemName1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        itemName1.setText("团购订单");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // This entry starts RecommendOrderListActivity through IntentUtils, whereas the shop
            // entry uses a plain startActivity.
            case R.id.tuangou:
                Intent intent = new Intent(OrderListActivity.this, RecommendOrderListActivity.class);
                IntentUtils.getInstance().startActivity(OrderListActivity.this, intent);
                break;
            case R.id.shopping:
                // Opens OnlineshopOrderActivity, which builds one tab per order state.
                startActivity(new Intent(OrderListActivity.this, OnlineshopOrderActivity.class));
                break;
        }

    }
}
