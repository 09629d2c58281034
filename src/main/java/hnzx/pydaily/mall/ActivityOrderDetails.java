/*
 * Shows the details of one shop order. onCreate takes either a serialized order or a bare order id
 * from the intent, binds every view, and asks for the detail only if one of them is present. The
 * response listener fills the recipient, price breakdown, logistics row and order info, hands the
 * goods to the list adapter, and copies the id and goods into the order field, creating it if
 * needed. Logistics-row taps forward that order to the logistics screen, goods-row taps open the
 * tapped item, and the phone number opens the dialer. The logistics row gets its click listener
 * only inside the response, so it does nothing before a detail has arrived.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.DetailsOrderGoodsAdapter;
import hnzx.pydaily.requestbean.BeanGetOnlineshopMyorderdetail;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyorderdetail;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.view.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityOrderDetails extends AutoLayoutActivity implements View.OnClickListener {
    TextView priceTotal, yunfei, realPay, orderMsg, tip, phone, redpacket, coupon, gold;
    NoScrollListView listViewGoods;
    TextView title;

    GetOnlineshopMyorderlist order;
    View wuliu;
    TextView message, time, tip1, tip2, arrow;
    LinearLayout qianshouTip, addressLayout, deliverycodeLayout;
    TextView deliverycodeTv;


    DetailsOrderGoodsAdapter adapter;
    LinearLayout layoutaddress;
    TextView addressname, addressdetails, addressphone;
    String orderId;

    /**
     * Every amount is shown with two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_new_order_details);

        // Either extra may be missing; getData uses the order's ordersid first and falls back to
        // orderId.
        order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra("order");
        orderId = getIntent().getStringExtra("orderId");

        title = (TextView) findViewById(R.id.title);
        phone = (TextView) findViewById(R.id.phone);
        tip = (TextView) findViewById(R.id.tip);
        tip.setTextColor(Color.parseColor("#333333"));
        orderMsg = (TextView) findViewById(R.id.orderMsg);
        orderMsg.setTextColor(Color.parseColor("#333333"));
        realPay = (TextView) findViewById(R.id.realPay);
        priceTotal = (TextView) findViewById(R.id.priceTotal);
        redpacket = (TextView) findViewById(R.id.redpacket);
        coupon = (TextView) findViewById(R.id.coupon);
        gold = (TextView) findViewById(R.id.gold);
        yunfei = (TextView) findViewById(R.id.yunfei);
        listViewGoods = (NoScrollListView) findViewById(R.id.listViewGoods);
        wuliu = findViewById(R.id.wuliu);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);

        deliverycodeLayout = (LinearLayout) findViewById(R.id.deliverycodeLayout);
        deliverycodeTv = (TextView) findViewById(R.id.deliverycodeTv);
        layoutaddress = (LinearLayout) findViewById(R.id.layout_address);
        addressdetails = (TextView) findViewById(R.id.address_details);
        addressphone = (TextView) findViewById(R.id.address_phone);
        addressname = (TextView) findViewById(R.id.address_name);
        qianshouTip = (LinearLayout) findViewById(R.id.qianshouTip);
        tip2 = (TextView) findViewById(R.id.tip2);
        tip1 = (TextView) findViewById(R.id.tip1);
        message = (TextView) findViewById(R.id.message);
        time = (TextView) findViewById(R.id.time);
        arrow = (TextView) findViewById(R.id.arrow);
        title.setText("订单详情");
        adapter = new DetailsOrderGoodsAdapter();

        listViewGoods.setAdapter(adapter);
        listViewGoods.setOnItemClickListener(new listItemListener());
        // With neither extra present no request is sent, and the views keep their layout defaults.
        if (order != null || orderId != null)
            getData();
    }

    private void getData() {
        BeanGetOnlineshopMyorderdetail post = new BeanGetOnlineshopMyorderdetail();
        // If both extras are present, the serialized order's id wins over orderId.
        post.ordersid = order != null ? order.ordersid : orderId;
        // The request also carries the logged-in user's id along with the order id.
        post.userid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestOnlineShopJsonData(post, new orderDetailsListener(), null);
    }

    /**
     * Shared by the response listener, which replaces it, and the item click listener, which
     * indexes it by position. It starts empty and must stay in step with what the adapter shows.
     */
    List<GetOnlineshopMyorderdetail.Ordergoods> goods = new ArrayList<GetOnlineshopMyorderdetail.Ordergoods>();

    class orderDetailsListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyorderdetail>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyorderdetail> arg0) {
            try {
                if (arg0.verification) {
                    // Only the first element of the returned list is used; an empty or null list
                    // is reported with the same toast as a failed verification.
                    if (arg0.data != null && arg0.data.size() > 0) {
                        GetOnlineshopMyorderdetail data = arg0.data.get(0);
                        addressname.setText("收件人:" + data.receivename);
                        addressphone.setText(data.receivemobile);
                        addressdetails.setText("收货地址：" + data.receiveaddress);
                        yunfei.setText("+￥" + decimalFormat.format(data.freightprice));
                        priceTotal.setText("￥" + decimalFormat.format(data.orderoriginprice));
                        // Real payment is the original price plus freight, minus red packet,
                        // coupon and gold, floored at zero. For 100 + 10 - 5 - 20 - 30 it shows
                        // "￥55.00"; with gold 90 the result is -5, which shows "￥0.00".
                        double realpay2 = (data.orderoriginprice + data.freightprice - data.paymentredpacketprice - data.paymentcouponsprice - data.paymentuserglod);
                        realPay.setText("￥" + decimalFormat.format(realpay2 > 0 ? realpay2 : 0));
                        redpacket.setText("-￥" + decimalFormat.format(data.paymentredpacketprice));
                        coupon.setText("-￥" + decimalFormat.format(data.paymentcouponsprice));
                        gold.setText("-￥" + decimalFormat.format(data.paymentuserglod));

                        // Status 3 shows the signed-for tip and the logistics row.
                        if (data.statusid == 3) {
                            qianshouTip.setVisibility(View.VISIBLE);
                            tip1.setText("订单已签收");
                            tip2.setText(data.receiveinfo);
                            wuliu.setVisibility(View.VISIBLE);
                            wuliu.setOnClickListener(ActivityOrderDetails.this);
                            message.setText(data.sendinfo);
                            time.setText(data.sendlasttime);
                            arrow.setVisibility(View.VISIBLE);
                        }

                        // The logistics row also appears whenever sendinfo is longer than 6
                        // characters. This block sets the same views as the status-3 block, so
                        // running both does no harm. Any other status with short sendinfo leaves
                        // the row as the layout defines it.
                        if (data.sendinfo != null && data.sendinfo.length() > 6) {
                            wuliu.setVisibility(View.VISIBLE);
                            wuliu.setOnClickListener(ActivityOrderDetails.this);
                            message.setText(data.sendinfo);
                            time.setText(data.sendlasttime);
                            arrow.setVisibility(View.VISIBLE);
                        }

                        // The builder holds HTML tags, so Html.fromHtml renders them as line
                        // breaks instead of showing them as text.
                        orderMsg.setText(Html.fromHtml(getOrderMsg(data).toString()));
                        tip.setText(data.otherinfo);
                        phone.setText(data.servertel);
                        phone.setOnClickListener(new phoneClickListener(data.servertel));

                        // The field now points at the fetched list, and the adapter receives that
                        // same list, so item positions line up with clicks.
                        goods = data.ordergoods;
                        adapter.addData(goods);
                        // The logistics screen reads ordersid and ordergoods of the order it gets.
                        if (order == null)
                            order = new GetOnlineshopMyorderlist();
                        order.ordersid = data.ordersid;
                        order.ordergoods = data.ordergoods;

                    } else
                        Toast.makeText(ActivityOrderDetails.this, "没有数据", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ActivityOrderDetails.this, "没有数据", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any exception thrown while filling the views is printed and swallowed, so the
                // screen can be left partly filled.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the HTML order summary. The order number and creation time are always present. The
     * trade number is added only when paymentnote is longer than 4 characters. Payment and refund
     * times are added only when their own text is longer than 4 characters.
     */
    StringBuilder getOrderMsg(GetOnlineshopMyorderdetail data) {
        StringBuilder s = new StringBuilder();

        s.append("<br>订单编号：" + data.ordersid);

        if (data.paymentnote != null && data.paymentnote.length() > 4)
            s.append("</br><br>交易号：" + data.paycode);

        s.append("</br><br>创建时间：" + data.orderstime);

        if (data.paymenttime != null && data.paymenttime.length() > 4)
            s.append("</br><br>付款时间：" + data.paymenttime);

        if (data.refundtime != null && data.refundtime.length() > 4)
            s.append("</br><br>退款时间：" + data.refundtime);

        return s;

    }


    /**
     * Remembers the service number for one response. Tapping it strips the hyphens and opens the
     * dialer with the number filled in, so "12-34" becomes "tel:1234". Only a view with the phone
     * id reacts.
     */
    class phoneClickListener implements View.OnClickListener {
        String phone;

        public phoneClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone: {
                    // The DIAL action only shows the number in the dialer and does not place the
                    // call.
                    startActivity(new Intent("android.intent.action.DIAL", Uri
                            .parse("tel:" + phone.replaceAll("-", ""))));
                }
                default:
                    break;
            }
        }
    }

    /**
     * Only the logistics row uses this listener. The order, filled from the fetched detail, is
     * passed on to the logistics screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuliu:
                Intent intent = new Intent(this, ActivityCheckLogistics.class);
                // The order travels as a Serializable extra, matching how the order extra is read
                // in onCreate.
                intent.putExtra("order", order);
                IntentUtils.getInstance().startActivity(this, intent);
                break;
            default:
                break;
        }
    }


    /**
     * Opens the goods details screen for the tapped row, passing the goodsid of that position in
     * the goods list.
     */
    class listItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ActivityOrderDetails.this, GoodsDetailsActivity.class);
            intent.putExtra("goodsid", goods.get(position).goodsid);
            startActivity(intent);
        }
    }

    /**
     * Closes the screen; its View parameter gives it the shape of a click handler.
     */
    public void back(View v) {
        finish();
    }
}
