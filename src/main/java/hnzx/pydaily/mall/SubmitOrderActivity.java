/*
 * Builds the checkout screen from the goods, passed as a JSON array, and an optional sale-price
 * string. It then asks the server through getData for a confirmation that covers the address,
 * freight, coupons, red packet, coins and whether ID is required. Each confirmation is stored in
 * sure and drawn by setData. showTotal recomputes the payable sum and is re-run on checkbox clicks
 * and on coupon-adapter changes. Returning from the address picker re-requests the confirmation,
 * and returning from ID verification stores the name and number. submit sends the create-order
 * request only once a confirmation exists, an address is set and any required ID is given, then
 * opens payment on success.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.OrderGoodsAdapter;
import hnzx.pydaily.adapter.UseSelectCouponAdpter;
import hnzx.pydaily.requestbean.BeanGetOnlineshopOrdersure;
import hnzx.pydaily.requestbean.BeanSetOnlineshopCreateorder;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsCartDetails;
import hnzx.pydaily.responbean.GetOnlineshopOrdersure;
import hnzx.pydaily.responbean.SetOnlineshopCreateorder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单（结算页）："intro" 是要购买的商品（GetGoodsCartDetails 的 JSON 数组），"salePirce" 为商品金额。
 * 选择收货地址、实名认证、优惠券、红包、金币后生成订单，再去支付。
 */
public class SubmitOrderActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the address picker's result apart from the
     * ID verification's.
     */
    static final int AddressRequest = 1;
    static final int IDRequest = 2;

    List<GetGoodsCartDetails> goods;
    String salePirce;
    /**
     * The latest confirmation from the server. It stays null until the first successful
     * sureListener response, and both showTotal and submit check it before use.
     */
    GetOnlineshopOrdersure sure;
    /**
     * Stays 0 until the user picks an address or the server sends one back; getData sends null
     * instead of a non-positive value.
     */
    int addressid;
    /**
     * Set only from the ID verification result. realname stays null until then, and submit treats
     * null as not verified.
     */
    String realname, idNumber;

    TextView addressName, addressText, idText, freight, total;
    View idLayout;
    CheckBox redpacket, glod;
    OrderGoodsAdapter goodsAdapter;
    UseSelectCouponAdpter couponAdapter;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // intro must be a JSON array of cart entries; goods then feeds the goods list, the total
        // and products().
        goods = JSON.parseArray(getIntent().getStringExtra("intro"), GetGoodsCartDetails.class);
        salePirce = getIntent().getStringExtra("salePirce");
        addressName = (TextView) findViewById(R.id.addressName);
        addressText = (TextView) findViewById(R.id.addressText);
        idLayout = findViewById(R.id.idLayout);
        idText = (TextView) findViewById(R.id.idText);
        freight = (TextView) findViewById(R.id.freight);
        total = (TextView) findViewById(R.id.total);
        redpacket = (CheckBox) findViewById(R.id.redpacket);
        glod = (CheckBox) findViewById(R.id.glod);
        redpacket.setOnClickListener(this);
        glod.setOnClickListener(this);
        findViewById(R.id.addressLayout).setOnClickListener(this);
        idLayout.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        goodsAdapter = new OrderGoodsAdapter();
        ((ListView) findViewById(R.id.goodsList)).setAdapter(goodsAdapter);
        goodsAdapter.addData(goods);
        // This first total is drawn before any confirmation arrives; with sure still null it is
        // just the goods amount.
        showTotal();

        RecyclerView couponList = (RecyclerView) findViewById(R.id.couponList);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so this list does not handle scroll gestures as a nested
        // child.
        couponList.setNestedScrollingEnabled(false);
        couponAdapter = new UseSelectCouponAdpter();
        couponList.setAdapter(couponAdapter);
        // 选中的优惠券变化时重新计算金额
        couponAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showTotal();
            }
        });
        // The first confirmation request goes out before any address has been chosen.
        getData();
    }

    public void back(View v) {
        finish();
    }

    /**
     * Maps each cart entry to an order line holding the sku, the goods id as productid and the
     * quantity. The confirmation and the create-order request both send this list, so both
     * describe the same goods.
     */
    List<BeanSetOnlineshopCreateorder.product> products() {
        List<BeanSetOnlineshopCreateorder.product> list = new ArrayList<>();
        for (GetGoodsCartDetails bean : goods) {
            BeanSetOnlineshopCreateorder.product p = new BeanSetOnlineshopCreateorder.product();
            p.skuid = bean.skuid;
            p.productid = bean.goodsid;
            p.quetity = bean.goodsNum;
            list.add(p);
        }
        return list;
    }

    void getData() {
        BeanGetOnlineshopOrdersure req = new BeanGetOnlineshopOrdersure();
        req.userid = App.getInstance().getLoginUser().userid;
        // 没有选择时服务端用默认地址
        req.addressid = addressid > 0 ? addressid : null;
        req.products = products();
        App.getInstance().requestOnlineShopJsonData(req, new sureListener(), new errorListener());
    }

    void setData() {
        // Adopts the server's address id, so an address the server picks becomes the one submit
        // sends. A non-positive id shows the add-address prompt instead.
        addressid = sure.addressid;
        if (sure.addressid > 0) {
            addressName.setText(sure.receivename + "  " + sure.mobilephone);
            addressText.setText(sure.address);
        } else {
            addressName.setText("请添加收货地址");
            addressText.setText("");
        }
        // isidcard 1 means this order needs real-name verification; submit checks the same flag.
        idLayout.setVisibility(sure.isidcard == 1 ? View.VISIBLE : View.GONE);
        freight.setText("运费：¥" + decimalFormat.format(sure.freightprice));
        // The red-packet and coin options show only when the confirmation offers them, that is,
        // when myrpid or useglod is above 0.
        redpacket.setVisibility(sure.myrpid > 0 ? View.VISIBLE : View.GONE);
        redpacket.setText("使用红包抵扣¥" + decimalFormat.format(sure.redpacketprice));
        glod.setVisibility(sure.useglod > 0 ? View.VISIBLE : View.GONE);
        glod.setText("使用" + sure.useglod + "金币抵扣¥" + decimalFormat.format(sure.glodprice));
        // Clearing the choice first keeps the previous index from selecting a coupon in the new
        // list.
        couponAdapter.checkedPosition = -1;
        couponAdapter.addData(sure.coupons);
    }

    /**
     * 应付金额 = 商品金额 + 运费 - 优惠券 - 红包 - 金币
     */
    void showTotal() {
        // The goods amount is the salePirce string when one is given. Otherwise it is the sum of
        // groupprice × goodsNum, for example 2 × 12.5 + 1 × 30 = 55.
        double price = 0;
        if (!TextUtils.isEmpty(salePirce)) {
            price = Double.valueOf(salePirce);
        } else {
            for (GetGoodsCartDetails bean : goods) {
                price += bean.groupprice * bean.goodsNum;
            }
        }
        // Freight and discounts apply only once a confirmation exists. For example, 55 + 6 freight
        // − 10 coupon − 5 red packet gives 46.
        if (sure != null) {
            price += sure.freightprice;
            if (couponAdapter.checkedPosition >= 0) {
                price -= Double.valueOf(sure.coupons.get(couponAdapter.checkedPosition).couponprices);
            }
            if (redpacket.isChecked()) price -= sure.redpacketprice;
            if (glod.isChecked()) price -= sure.glodprice;
        }
        // The total is clamped at 0, so discounts larger than the amount show 0.00 rather than a
        // negative sum.
        total.setText("实付款：¥" + decimalFormat.format(Math.max(price, 0)));
    }

    void submit() {
        // Without a confirmation, the tap re-requests one instead of submitting, and the user must
        // tap again.
        if (sure == null) {
            getData();
        } else if (addressid <= 0) {
            Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
        } else if (sure.isidcard == 1 && realname == null) {
            Toast.makeText(this, "请先进行实名认证", Toast.LENGTH_SHORT).show();
        } else {
            BeanSetOnlineshopCreateorder req = new BeanSetOnlineshopCreateorder();
            req.userid = App.getInstance().getLoginUser().userid;
            req.addressid = addressid;
            StringBuilder notes = new StringBuilder();
            List<EditText> notesViews = goodsAdapter.getNotesView();
            // Non-empty per-item notes are joined with ';' in list order, so "red" and "gift box"
            // give "red;gift box". The loop stops at whichever is shorter, the goods or the note
            // fields.
            for (int i = 0; i < goods.size() && i < notesViews.size(); i++) {
                if (!TextUtils.isEmpty(notesViews.get(i).getText())) {
                    if (notes.length() > 0) notes.append(";");
                    notes.append(notesViews.get(i).getText());
                }
            }
            req.notes = notes.toString();
            req.products = products();
            // A value of 0 for ucid, useglod or myrpid means that discount is not used; ordertype
            // is always 1 here.
            req.ucid = couponAdapter.checkedPosition >= 0 ? sure.coupons.get(couponAdapter.checkedPosition).ucid : 0;
            req.ordertype = 1;
            req.glodtype = glod.isChecked() ? 1 : 0;
            req.useglod = glod.isChecked() ? sure.useglod : 0;
            req.myrpid = redpacket.isChecked() ? sure.myrpid : 0;
            req.realname = realname;
            req.usermobile = App.getInstance().getLoginUser().usermobile;
            req.receiveidnumber = idNumber;
            App.getInstance().requestOnlineShopJsonData(req, new createListener(), new createErrorListener());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressLayout://选择收货地址
                Intent intent = new Intent(this, ActivityAddressList.class);
                intent.putExtra("address", addressText.getText().toString());
                startActivityForResult(intent, AddressRequest);
                break;
            case R.id.idLayout://实名认证
                startActivityForResult(new Intent(this, IDSureActivity.class), IDRequest);
                break;
            // Checkbox clicks only recompute the displayed total; submit reads the checked states
            // again when it builds the order.
            case R.id.redpacket:
            case R.id.glod:
                showTotal();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AddressRequest:
                // 返回键也会回到这里（没有 data），地址可能刚被修改过，所以都重新确认
                if (data != null && data.hasExtra("addressid")) {
                    addressid = data.getIntExtra("addressid", 0);
                }
                getData();
                break;
            case IDRequest:
                // The verification screen returns a string array keyed by its class name, with the
                // real name at index 0 and the ID number at index 1.
                if (data != null && data.hasExtra(IDSureActivity.class.getName())) {
                    String[] d = data.getStringArrayExtra(IDSureActivity.class.getName());
                    realname = d[0];
                    idNumber = d[1];
                    idText.setText(realname);
                }
                break;
        }
    }

    class sureListener implements Response.Listener<BaseBeanRsp<GetOnlineshopOrdersure>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopOrdersure> response) {
            // Only the first data item is used as the confirmation.
            if (response.verification && response.data != null && response.data.size() > 0) {
                sure = response.data.get(0);
                setData();
            } else {
                Toast.makeText(SubmitOrderActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(SubmitOrderActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    class createListener implements Response.Listener<BaseBeanRsp<SetOnlineshopCreateorder>> {
        @Override
        public void onResponse(BaseBeanRsp<SetOnlineshopCreateorder> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                SetOnlineshopCreateorder order = response.data.get(0);
                // State 1 means the order was created: the order id and payable price go to the
                // payment screen and this screen finishes. Any other state shows the server's
                // message and leaves the screen open.
                if (order.state == 1) {
                    ActivityPayOrder.OrderMessage orderMessage = new ActivityPayOrder.OrderMessage();
                    orderMessage.orderid = order.orderid;
                    orderMessage.OrderPayPrice = order.orderprice;
                    Intent intent = new Intent(SubmitOrderActivity.this, ActivityPayOrder.class);
                    intent.putExtra("OrderMessage", orderMessage);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SubmitOrderActivity.this, order.msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SubmitOrderActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class createErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(SubmitOrderActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
        }
    }
}
