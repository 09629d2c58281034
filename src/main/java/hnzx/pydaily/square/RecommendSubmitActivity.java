/*
 * Lets the user choose a quantity, a delivery way and a phone number for one goods item, then
 * creates the order on the server. The total shown is unit price times count with two decimals and
 * is refreshed on every change. Delivery options arrive from the server as radio buttons whose
 * view ids are their delivery codes, so the checked id is sent as deliverycode. When the order is
 * accepted, the created order and the goods name go to the pay screen and this screen closes.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.BeanGetDeliveryWay;
import hnzx.pydaily.requestbean.SetOrderCreateReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDeliveryWayBean;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.slidingback.IntentUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单：数量、配送方式、手机号，提交后去支付
 */
public class RecommendSubmitActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * Always shows two decimals: a price of 12.5 with count 3 shows 37.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    GetGoodsDetialRsp goods;
    TextView countView, total, submit;
    EditText usermobile, remark;
    RadioGroup deliveryGroup;
    /**
     * Never below 1, because minus stops at 1; plus has no upper limit.
     */
    int count = 1;
    float price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_submit);
        goods = (GetGoodsDetialRsp) getIntent().getSerializableExtra(BaseConstant.SQUARESUBMIT_ID);
        ((TextView) findViewById(R.id.topTitle)).setText("提交订单");
        findViewById(R.id.back).setOnClickListener(this);
        countView = (TextView) findViewById(R.id.count);
        total = (TextView) findViewById(R.id.total);
        usermobile = (EditText) findViewById(R.id.usermobile);
        remark = (EditText) findViewById(R.id.remark);
        deliveryGroup = (RadioGroup) findViewById(R.id.deliveryGroup);
        submit = (TextView) findViewById(R.id.submit);
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.plus).setOnClickListener(this);
        submit.setOnClickListener(this);

        // salePirce must parse as a float, since it is read here without a check.
        price = Float.parseFloat(goods.salePirce);
        ((TextView) findViewById(R.id.goodsname)).setText(goods.goodsname);
        ((TextView) findViewById(R.id.price)).setText("单价：¥" + goods.salePirce);
        // Pre-filled with the logged-in user's mobile; the user can change it before submitting.
        usermobile.setText(App.getInstance().getLoginUser().usermobile);
        setTotal();
        // With no error listener, a failed request adds no options, so submit keeps showing the
        // delivery toast.
        App.getInstance().requestJsonData(new BeanGetDeliveryWay(), new deliveryWayListener(), null);
    }

    void setTotal() {
        countView.setText(String.valueOf(count));
        // The float product is rounded by the format, so 0.1 times 3 shows 0.30.
        total.setText("合计：¥" + decimalFormat.format(price * count));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.minus:
                if (count > 1) {
                    count--;
                    setTotal();
                }
                break;
            case R.id.plus:
                count++;
                setTotal();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    void submit() {
        // -1 means no button is checked, which is also the case until the delivery reply adds
        // options.
        if (deliveryGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "请选择配送方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(usermobile.getText().toString().trim())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        SetOrderCreateReq req = new SetOrderCreateReq();
        req.userid = App.getInstance().getLoginUser().userid;
        req.merchantid = goods.sid;
        req.ordertype = 0;
        // The checked view id is the delivery code itself, because deliveryWayListener sets each
        // button's id to its deliverycode.
        req.deliverycode = deliveryGroup.getCheckedRadioButtonId();
        req.paycode = 2;
        req.receivename = App.getInstance().getLoginUser().userName;
        req.usermobile = usermobile.getText().toString().trim();
        req.remark = remark.getText().toString();
        SetOrderCreateReq.product product = new SetOrderCreateReq.product();
        product.productid = goods.goodsid;
        product.skuid = 0;
        product.quetity = count;
        List<SetOrderCreateReq.product> products = new ArrayList<>();
        products.add(product);
        req.products = products;
        // Disabled until a reply or error arrives, so repeated taps cannot create duplicate
        // orders.
        submit.setClickable(false);
        App.getInstance().requestJsonData(req, new orderCreateListener(), new errorListener());
    }

    /**
     * 每种配送方式一个单选项，id就是配送方式id，默认选第一个
     */
    class deliveryWayListener implements Response.Listener<BaseBeanRsp<GetDeliveryWayBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDeliveryWayBean> rsp) {
            if (rsp.verification && rsp.data != null) {
                for (GetDeliveryWayBean way : rsp.data) {
                    RadioButton button = new RadioButton(RecommendSubmitActivity.this);
                    // The delivery code becomes the view id; check() below and submit() read the
                    // code back through this id.
                    button.setId(way.deliverycode);
                    button.setText(way.deliveryname);
                    deliveryGroup.addView(button);
                }
                // The first delivery way is checked by default, so submit passes the delivery
                // check once options exist.
                if (rsp.data.size() > 0) {
                    deliveryGroup.check(rsp.data.get(0).deliverycode);
                }
            }
        }
    }

    class orderCreateListener implements Response.Listener<BaseBeanRsp<GetOrderCreatRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOrderCreatRsp> rsp) {
            submit.setClickable(true);
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                // Only state 1 counts as created; any other state shows the server's msg and keeps
                // the form open for another try.
                if (rsp.data.get(0).state == 1) {
                    Intent intent = new Intent(RecommendSubmitActivity.this, RecommendPayOrderActivity.class);
                    intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, rsp.data.get(0));
                    intent.putExtra("ProductName", goods.goodsname);
                    IntentUtils.getInstance().startActivity(RecommendSubmitActivity.this, intent);
                    // Closing here means going back from the pay screen does not return to this
                    // form.
                    finish();
                } else {
                    Toast.makeText(RecommendSubmitActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                // An unverified or empty reply gets the same message as a network error.
                Toast.makeText(RecommendSubmitActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            submit.setClickable(true);
            Toast.makeText(RecommendSubmitActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
        }
    }
}
