/*
 * Loads one group-buy order by id and shows its first item, its totals, and up to two action
 * buttons chosen by the order state. getData fetches the detail, and its listener stores it in
 * detail and calls setData, which relabels order1 and order2. onClick dispatches on a button's
 * text rather than its id, so the labels set in setData also act as action keys. Cancel, delete
 * and refund go through a confirm dialog and then a server request. Pay and review open other
 * screens, and onRestart reloads the detail when the user comes back.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.RecommendOrderListAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogOrder;
import hnzx.pydaily.requestbean.GetOrderDetialReq;
import hnzx.pydaily.requestbean.SetOrderCancelReq;
import hnzx.pydaily.requestbean.SetOrderDeleteReq;
import hnzx.pydaily.requestbean.SetOrderRefundApplyReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.responbean.GetOrderDetialRsp;
import hnzx.pydaily.responbean.GetOrderListRsp;
import hnzx.pydaily.responbean.SetOrderRefundApplyRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;

/**
 * 团购订单详情：按订单状态可取消、删除、退款、付款、评价
 */
public class RecommendOrderDetailsActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * Read from the intent under SQUAREPAYORDER_ID and sent with every request.
     */
    String orderid;
    /**
     * Null until the first successful detail reply. The button handlers read it.
     */
    GetOrderDetialRsp detail;
    TextView orderState, name, price, orderInfo, order1, order2;
    ImageView img;
    /**
     * Keeps the dialog currently shown so its confirm callback can dismiss it.
     */
    DialogOrder dialogOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_orderdetails);
        orderid = getIntent().getStringExtra(BaseConstant.SQUAREPAYORDER_ID);
        ((TextView) findViewById(R.id.topTitle)).setText("订单详情");
        findViewById(R.id.back).setOnClickListener(this);
        orderState = (TextView) findViewById(R.id.orderState);
        img = (ImageView) findViewById(R.id.img);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        orderInfo = (TextView) findViewById(R.id.orderInfo);
        order1 = (TextView) findViewById(R.id.order1);
        order2 = (TextView) findViewById(R.id.order2);
        order1.setOnClickListener(this);
        order2.setOnClickListener(this);
        getData();
    }

    /**
     * 从付款、评价页回来时订单状态可能变了
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    void getData() {
        GetOrderDetialReq req = new GetOrderDetialReq();
        req.orderid = orderid;
        req.picwidth = 0;
        req.picheight = 0;
        // There is no error listener, so a network failure leaves the screen unfilled and shows no
        // toast.
        App.getInstance().requestJsonData(req, new orderDetialListener(), null);
    }

    void setData() {
        orderState.setText(RecommendOrderListAdapter.getOrderState(detail.orderstate));
        if (detail.orderItem != null && detail.orderItem.size() > 0) {
            // Only the first item of the order is shown.
            GetOrderListRsp.OrderItem item = detail.orderItem.get(0);
            GlideTools.GlideNofit(item.ProductPic, img, R.drawable.dingdan_moren);
            name.setText(item.ProductName);
            price.setText("¥" + item.actualprice + "  X" + item.BuyCount);
        }
        orderInfo.setText("订单号：" + detail.orderid + "\n下单时间：" + detail.createtime + "\n合计：¥" + detail.orderamount);
        // Both buttons are hidden first, so a reload after a state change leaves no stale button.
        // States not listed below show neither button.
        order1.setVisibility(View.GONE);
        order2.setVisibility(View.GONE);
        switch (detail.orderstate) {
            case 0://待付款
                order1.setVisibility(View.VISIBLE);
                order2.setVisibility(View.VISIBLE);
                order1.setText("取消订单");
                order2.setText("付款");
                break;
            case 3://待消费
                order2.setVisibility(View.VISIBLE);
                order2.setText("退款");
                break;
            case 4://待评价
                order1.setVisibility(View.VISIBLE);
                order2.setVisibility(View.VISIBLE);
                order1.setText("删除订单");
                order2.setText("评价");
                break;
            // These three states offer only deletion.
            case -1:
            case -4:
            case 5:
                order1.setVisibility(View.VISIBLE);
                order1.setText("删除订单");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        // Buttons are matched by label. A label changed in setData without the matching case here
        // would leave that button doing nothing.
        String text = ((TextView) v).getText().toString();
        switch (text) {
            case "取消订单":
                showDialog("确认要取消此订单？", new DialogOrder.DialogSureOnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The dialog is dismissed before the request is sent, and the outcome is
                        // reported by toast.
                        dialogOrder.dismiss();
                        SetOrderCancelReq req = new SetOrderCancelReq();
                        req.orderid = orderid;
                        req.userid = App.getInstance().getLoginUser().userid;
                        // With false, a successful reply reloads the detail instead of closing the
                        // screen.
                        App.getInstance().requestJsonData(req, new orderStateListener(false), null);
                    }
                });
                break;
            case "删除订单":
                showDialog("确认要删除此订单？", new DialogOrder.DialogSureOnSuccess() {
                    @Override
                    public void onSuccess() {
                        dialogOrder.dismiss();
                        SetOrderDeleteReq req = new SetOrderDeleteReq();
                        req.orderid = orderid;
                        req.userid = App.getInstance().getLoginUser().userid;
                        App.getInstance().requestJsonData(req, new orderStateListener(true), null);
                    }
                });
                break;
            case "退款":
                showDialog("确认要申请退款？", new DialogOrder.DialogSureOnSuccess() {
                    @Override
                    public void onSuccess() {
                        dialogOrder.dismiss();
                        SetOrderRefundApplyReq req = new SetOrderRefundApplyReq();
                        // The refund asks for the full order amount, sent with the shop id and an
                        // empty remark.
                        req.admin = detail.mshopid;
                        req.appremark = "";
                        req.uid = App.getInstance().getLoginUser().userid;
                        req.money = detail.orderamount;
                        req.orderId = orderid;
                        App.getInstance().requestJsonData(req, new refundApplyListener(), null);
                    }
                });
                break;
            case "付款":
                // Only the id and the amount are filled in the order object passed to the pay
                // screen.
                GetOrderCreatRsp order = new GetOrderCreatRsp();
                order.orderid = detail.orderid;
                order.orderamount = detail.orderamount;
                Intent pay = new Intent(this, RecommendPayOrderActivity.class);
                pay.putExtra(BaseConstant.SQUAREPAYORDER_ID, order);
                if (detail.orderItem != null && detail.orderItem.size() > 0) {
                    pay.putExtra("ProductName", detail.orderItem.get(0).ProductName);
                }
                IntentUtils.getInstance().startActivity(this, pay);
                break;
            case "评价":
                // No position is passed, so the review screen falls back to -1. This screen picks
                // up the new state through onRestart.
                Intent reply = new Intent(this, RecommendGoodsReplyActivity.class);
                reply.putExtra("ProductPic", detail.orderItem.get(0).ProductPic);
                reply.putExtra("ProductName", detail.orderItem.get(0).ProductName);
                reply.putExtra("ProductID", detail.orderItem.get(0).ProductID);
                reply.putExtra("shopID", detail.mshopid);
                reply.putExtra("orderID", detail.orderid);
                IntentUtils.getInstance().startActivity(this, reply);
                break;
        }
    }

    void showDialog(String title, DialogOrder.DialogSureOnSuccess listener) {
        // A new dialog is created on each call, replacing the reference the confirm callbacks
        // dismiss.
        dialogOrder = new DialogOrder(this, title, listener);
        dialogOrder.show(getSupportFragmentManager(), "DialogOrder");
    }

    class orderDetialListener implements Response.Listener<BaseBeanRsp<GetOrderDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOrderDetialRsp> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                detail = rsp.data.get(0);
                setData();
            } else {
                Toast.makeText(RecommendOrderDetailsActivity.this, "找不到数据！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 取消后刷新，删除后关闭
     */
    class orderStateListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        /**
         * True for the delete reply, false for the cancel reply. It decides between closing the
         * screen and reloading.
         */
        boolean isDelete;

        orderStateListener(boolean isDelete) {
            this.isDelete = isDelete;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                Toast.makeText(RecommendOrderDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Only state 1 counts as success. Other states just show the server message.
                if (rsp.data.get(0).state == 1) {
                    if (isDelete) {
                        finish();
                    } else {
                        getData();
                    }
                }
            } else {
                Toast.makeText(RecommendOrderDetailsActivity.this, isDelete ? "删除订单失败" : "取消订单失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class refundApplyListener implements Response.Listener<BaseBeanRsp<SetOrderRefundApplyRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetOrderRefundApplyRsp> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                Toast.makeText(RecommendOrderDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Here state is compared with the string "1", while the other replies compare an
                // int state with 1.
                if ("1".equals(rsp.data.get(0).state)) {
                    // Reloads so the state text and buttons reflect the refund request.
                    getData();
                }
            } else {
                Toast.makeText(RecommendOrderDetailsActivity.this, "退款申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
