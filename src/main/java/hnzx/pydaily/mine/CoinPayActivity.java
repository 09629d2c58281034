/*
 * Shows the result of a coin exchange order passed in by the Intent: the order id and the product
 * text. It then deducts the order amount from the logged-in user's balance. Goods type 4 draws
 * from priceNum, and any other type draws from HomeGold; the changed user is written back through
 * App.setUser. The activity registers itself with ActivityManger. Both forward buttons start a new
 * screen and then call finishAllActivity.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.tools.ActivityManger;

public class CoinPayActivity extends Activity implements View.OnClickListener {

    GetOrderCreatRsp getOrderCreatBean;
    GetGoodsDetialRsp goodsDetail;
    String introExt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_pay);
        // The keys must match what the caller put in the Intent. onCreate and the check_order
        // button read fields of getOrderCreatBean and goodsDetail without null checks, so callers
        // must supply both.
        getOrderCreatBean = (GetOrderCreatRsp) getIntent().getSerializableExtra("getOrderCreatBean");
        goodsDetail = (GetGoodsDetialRsp) getIntent().getSerializableExtra("GetGoodsDetialBean");
        introExt = getIntent().getStringExtra("introExt");
        TextView back = (TextView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        TextView goPay = (TextView) findViewById(R.id.go_pay);
        TextView checkOrder = (TextView) findViewById(R.id.check_order);

        TextView code = (TextView) findViewById(R.id.code);
        TextView product = (TextView) findViewById(R.id.product);

        back.setOnClickListener(this);
        goPay.setOnClickListener(this);
        checkOrder.setOnClickListener(this);
        title.setText("兑换结果");

        if (getOrderCreatBean != null)
            code.setText(getOrderCreatBean.orderid);
        if (introExt != null)
            product.setText(introExt);

        ActivityManger.addActivity(this);

        // A recreated activity returns here, so the deduction below runs only when the screen is
        // first created, not again after it is restored.
        if (savedInstanceState != null)
            return;
        // The exchanged coins leave the balance once, when the result opens.
        if (goodsDetail.goodstype == 4) {
            SetMemberLoginRsp user = App.getInstance().getLoginUser();
            // orderamount is text parsed with Double.valueOf, which throws on non-numeric input;
            // the difference is cast to int, e.g. 500 - 120.5 = 379.5 is stored as 379.
            user.priceNum = (int) (App.getInstance().getLoginUser().priceNum
                    - Double.valueOf(getOrderCreatBean.orderamount));
            App.getInstance().setUser(user);
        } else {
            SetMemberLoginRsp user = App.getInstance().getLoginUser();
            user.HomeGold = (int) (App.getInstance().getLoginUser().HomeGold
                    - Double.valueOf(getOrderCreatBean.orderamount));
            App.getInstance().setUser(user);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_pay:
                Intent intent = new Intent(CoinPayActivity.this, CoinActivity.class);
                startActivity(intent);
                // The coin screen is started before finishAllActivity is called; this activity was
                // added to ActivityManger in onCreate.
                ActivityManger.finishAllActivity();
                break;
            case R.id.check_order:
                Intent intent1 = new Intent(CoinPayActivity.this, CoinDetailsActivity.class);
                intent1.putExtra("orderid", getOrderCreatBean.orderid);
                intent1.putExtra("goodid", goodsDetail.goodsid);
                intent1.putExtra("isDuihuan", true);
                // isFamily is true for every goods type except 4, matching the HomeGold branch
                // taken in onCreate.
                intent1.putExtra("isFamily", goodsDetail.goodstype == 4 ? false : true);
                startActivity(intent1);
                ActivityManger.finishAllActivity();
                break;
        }
    }
}
