/*
 * Shows a list of orders in a RecyclerView, one row per order with the first order item's picture,
 * name, price and count, plus up to two action buttons whose labels and handlers depend on the
 * order's state code. Tapping the row opens the order details screen. The first button leads
 * through a confirmation dialog to a cancel or delete request. The second button sends a refund
 * request or opens the payment or review screen for a result (request codes 1 and 2). Each Volley
 * reply listener keeps the order object it was built for and finds it again with indexOf when the
 * reply arrives, then removes the row or changes its state through updateItemView.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.SetOrderCancelReq;
import hnzx.pydaily.requestbean.SetOrderDeleteReq;
import hnzx.pydaily.requestbean.SetOrderRefundApplyReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.responbean.GetOrderListRsp;
import hnzx.pydaily.responbean.SetOrderRefundApplyRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.RecommendGoodsReplyActivity;
import hnzx.pydaily.square.RecommendOrderDetailsActivity;
import hnzx.pydaily.square.RecommendPayOrderActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendOrderListAdapter extends RecyclerView.Adapter<RecommendOrderListAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before notifyData supplies data; every click listener
     * reads this list by position at click time, not at bind time.
     */
    List<GetOrderListRsp> listRsps = new ArrayList<>();
    /**
     * Set only in onCreateViewHolder from the parent; the row click and most toasts read it, so it
     * stays null until the first row has been created.
     */
    Context context;
    /**
     * Used for the confirmation and progress dialogs and for startActivityForResult, so screen
     * results come back to this Activity.
     */
    Activity activity;

    public RecommendOrderListAdapter(Activity context) {
        this.activity = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // A non-recyclable holder is not put back in RecyclerView's pool for another position.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every row reads orderItem.get(0), so each order must have at least one item; an empty
        // item list throws IndexOutOfBoundsException here.
        GlideTools.GlideNofit(listRsps.get(position).orderItem.get(0).ProductPic, holder.img, R.drawable.dingdan_moren);
        holder.orderId.setText("订单号：" + listRsps.get(position).orderid);
        holder.orderState.setText(getOrderState(listRsps.get(position).orderstate));
        holder.name.setText(listRsps.get(position).orderItem.get(0).ProductName);
        holder.price.setText("¥" + listRsps.get(position).orderItem.get(0).actualprice);
        holder.number.setText("X" + listRsps.get(position).orderItem.get(0).BuyCount);
        // The listeners keep the bind-time position and look the order up again only when clicked,
        // so a click sees whatever is at that index after later list changes.
        holder.orderListLayout.setOnClickListener(new onCliks(position));
        // The count is the first item's BuyCount only, while the total next to it is the whole
        // order's orderamount.
        holder.count1.setText("共" + listRsps.get(position).orderItem.get(0).BuyCount + "件商品，合计：");
        holder.count2.setText("¥" + listRsps.get(position).orderamount);
        // Both buttons are hidden first, so the codes the switch does not handle (1, 2, -2, -6,
        // -7, or any other) show no action buttons.
        holder.order1.setVisibility(View.GONE);
        holder.order2.setVisibility(View.GONE);
        holder.order1.setOnClickListener(new onClikOrder1(position));
        holder.order2.setOnClickListener(new onClikOrder2(position));
        // The visible buttons set here must agree with the cases in onClikOrder1 and onClikOrder2,
        // which decide what each button does for the same state.
        switch (listRsps.get(position).orderstate) {
            case -1:
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.GONE);
                holder.order1.setText("删除订单");
                break;
            // The refund button is shown gray and disabled, so a click on it does not reach
            // onClikOrder2.
            case -3://退款中
                holder.order1.setVisibility(View.GONE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_gray_bg);
                holder.order2.setText("退款");
                holder.order2.setEnabled(false);
                break;
            case -4://退款成功
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.GONE);
                holder.order1.setText("删除订单");
                break;
            // Awaiting payment: order1 cancels through showDialog with isCancel true; order2 opens
            // the payment screen.
            case 0://待付款
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_red_bg);
                holder.order1.setText("取消订单");
                holder.order2.setText("付款");
                break;
            // Awaiting use: only the refund button, which sends SetOrderRefundApplyReq directly
            // with no confirmation dialog.
            case 3://待消费
                holder.order1.setVisibility(View.GONE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_yellow_bg);
                holder.order2.setText("退款");
                break;
            // Awaiting review: delete plus a review button that opens RecommendGoodsReplyActivity
            // with request code 2.
            case 4://待评价

                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_red_bg);
                holder.order1.setText("删除订单");
                holder.order2.setText("评价");

                break;
            case 5://交易成功

                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.GONE);
                holder.order1.setText("删除订单");

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listRsps.size();
    }

    /**
     * Looks up all row views once in the constructor; the empty onClick is not registered anywhere
     * shown, and clicks go to the adapter's own listener classes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img;
        TextView orderId;
        TextView orderState;
        TextView name;
        TextView price;
        TextView number;
        TextView order1;
        TextView order2;
        TextView count1;
        TextView count2;
        LinearLayout orderListLayout;

        public ViewHolder(View view) {
            super(view);
            b_2.e(view);
            img = (ImageView) view.findViewById(R.id.img);
            orderId = (TextView) view.findViewById(R.id.orderId);
            orderState = (TextView) view.findViewById(R.id.orderState);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            number = (TextView) view.findViewById(R.id.number);
            order1 = (TextView) view.findViewById(R.id.order1);
            order2 = (TextView) view.findViewById(R.id.order2);
            count1 = (TextView) view.findViewById(R.id.count1);
            count2 = (TextView) view.findViewById(R.id.count2);
            orderListLayout = (LinearLayout) view.findViewById(R.id.orderListLayout);
        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * 删除订单
     */
    public class OrderDelete implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        /**
         * Progress dialog shown by showDialog while the delete request runs; this listener closes
         * it.
         */
        ProgressDialog dialog;
        GetOrderListRsp item;

        /**
         * Keeps the order object rather than the position, because rows may move or vanish before
         * the reply arrives.
         */
        public OrderDelete(ProgressDialog dialog, int position) {
            this.dialog = dialog;
            this.item = listRsps.get(position);
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // The progress dialog is closed first, on success and on failure alike.
            dialog.cancel();
            // A reply counts only when verification is true and data has an entry; the server's
            // message is shown, and the row is removed only when that entry's state is 1.
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_LONG).show();
                if (response.data.get(0).state == 1) {
                    int index = listRsps.indexOf(item);
                    // indexOf gives -1 when the order is no longer in the current list, and then
                    // nothing is removed.
                    if (index >= 0) {
                        listRsps.remove(index);
                        notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(context, "删除订单失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Network error for the delete request; the dialog can already be gone because it may be
     * cancelled by touching outside, hence the isShowing check.
     */
    class errorListener1 implements Response.ErrorListener {
        ProgressDialog dialog;

        errorListener1(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (dialog.isShowing())
                dialog.cancel();
            Toast.makeText(context, "删除订单失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the caller's list itself, so removals made by OrderDelete also change the caller's
     * list.
     */
    public void notifyData(List<GetOrderListRsp> listRsps) {
        this.listRsps = listRsps;
        notifyDataSetChanged();
    }

    /**
     * Maps state codes to display labels; any code not listed, such as -5, yields an empty string.
     */
    public static String getOrderState(int orderstate) {
        String state = "";
        switch (orderstate) {
            case 0:
                state = "待付款";
                break;
            case 1:
                state = "等待确认收款";
                break;
            case 2:
                state = "等待发货";
                break;
            case 3:
                state = "待消费";
                break;
            case 4:
                state = "待评价";
                break;
            case 5:
                state = "交易成功";
                break;
            case -1:
                state = "交易关闭";
                break;
            case -2:
                state = "管理员取消";
                break;
            case -3:
                state = "退款中";
                break;
            case -4:
                state = "退款成功";
                break;
            case -6:
                state = "申请退货";
                break;
            case -7:
                state = "已退货";
                break;
        }
        return state;

    }


    /**
     * Row click: opens the details screen with this order's id under SQUAREPAYORDER_ID.
     */
    class onCliks implements View.OnClickListener {

        int position;

        public onCliks(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, RecommendOrderDetailsActivity.class);
            intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, listRsps.get(position).orderid);
            IntentUtils.getInstance().startActivity(context, intent);
        }
    }


    /**
     * States -1, -4, 4 and 5 ask to delete (isCancel false) and state 0 asks to cancel (isCancel
     * true); any other state does nothing on click.
     */
    class onClikOrder1 implements View.OnClickListener {

        int position;

        public onClikOrder1(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (listRsps.get(position).orderstate) {
                case -1:
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
                case -4:
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
                case 0:
                    showDialog(activity, "确认要取消此订单？", position, true);
                    break;
                case 4:
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
                case 5:
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
            }

        }
    }

    /**
     * State 3 requests a refund, 0 opens payment, 4 opens the review screen; other states do
     * nothing.
     */
    class onClikOrder2 implements View.OnClickListener {

        int position;

        public onClikOrder2(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (listRsps.get(position).orderstate) {
                case 3://退款
                    // The refund request names the shop in admin and asks for the full
                    // orderamount, with an empty remark and the logged-in user's id.
                    SetOrderRefundApplyReq setOrderRefundApplyReq = new SetOrderRefundApplyReq();
                    setOrderRefundApplyReq.admin = listRsps.get(position).mshopid;
                    setOrderRefundApplyReq.appremark = "";
                    setOrderRefundApplyReq.uid = App.getInstance().getLoginUser().userid;
                    setOrderRefundApplyReq.money = listRsps.get(position).orderamount;
                    setOrderRefundApplyReq.orderId = listRsps.get(position).orderid;
                    // This error listener gets the clicked view's context rather than the
                    // adapter's context field.
                    App.getInstance().requestJsonData(setOrderRefundApplyReq, new refundApply(position), new errorListener(v.getContext()));
                    break;
                case 0://付款
                    // Only orderid and orderamount are filled in; the payment screen receives this
                    // object under the same extra key the details screen uses for a plain id.
                    GetOrderCreatRsp getOrderCreatRsp = new GetOrderCreatRsp();
                    getOrderCreatRsp.orderid = listRsps.get(position).orderid;
                    getOrderCreatRsp.orderamount = listRsps.get(position).orderamount;
                    Intent intents = new Intent(v.getContext(), RecommendPayOrderActivity.class);
                    intents.putExtra(BaseConstant.SQUAREPAYORDER_ID, getOrderCreatRsp);
                    // ProductName is added only when the order has items, so the payment screen
                    // may get no name.
                    if (listRsps.get(position).orderItem != null && listRsps.get(position).orderItem.size() > 0) {
                        intents.putExtra("ProductName", listRsps.get(position).orderItem.get(0).ProductName);
                    }
                    intents.putExtra("position", position);
                    // Request code 1 lets the Activity tell a payment result apart from a review
                    // result (code 2); the row position travels with the intent.
                    activity.startActivityForResult(intents, 1);
                    break;
                case 4://评论
                    Intent intent = new Intent(v.getContext(), RecommendGoodsReplyActivity.class);
                    intent.putExtra("ProductPic", listRsps.get(position).orderItem.get(0).ProductPic);
                    intent.putExtra("ProductName", listRsps.get(position).orderItem.get(0).ProductName);
                    intent.putExtra("ProductID", listRsps.get(position).orderItem.get(0).ProductID);
                    intent.putExtra("shopID", listRsps.get(position).mshopid);
                    intent.putExtra("orderID", listRsps.get(position).orderid);
                    intent.putExtra("position", position);
                    activity.startActivityForResult(intent, 2);
                    break;
            }
        }
    }

    /**
     * Changes the state in place on the same object and redraws every row, so the buttons are
     * rebuilt for the new state; pos must be a valid index.
     */
    public void updateItemView(int pos, int orderstate) {
        GetOrderListRsp item = listRsps.get(pos);
        item.orderstate = orderstate;
        listRsps.set(pos, item);
        notifyDataSetChanged();
    }


    /**
     * Holds the latest confirmation dialog; each showDialog call replaces it, and both dialog
     * buttons dismiss whatever this field holds when tapped.
     */
    Dialog dialog;

    public void showDialog(Context context, String title, final int position, final boolean isCancel) {
        // The layout is inflated without a parent and installed only after show(), because an
        // AlertDialog sets up its own content when first shown and would otherwise replace this
        // layout; findViewById then finds the title and buttons.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_orderlist_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText(title);
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // isCancel true sends a cancel request and keeps the row; false sends a delete
                // request that removes the row on success.
                if (isCancel) {
                    SetOrderCancelReq orderCreatReqs = new SetOrderCancelReq();
                    orderCreatReqs.orderid = listRsps.get(position).orderid;
                    orderCreatReqs.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
                    // This local progress dialog hides the field of the same name; it goes to both
                    // the success and error listeners, which close it.
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("正在取消...");
                    dialog.show();
                    App.getInstance().requestJsonData(orderCreatReqs, new orderCancelListener(position, dialog), new errororderCanceListener(dialog));
                } else {

                    SetOrderDeleteReq setOrderDeleteReq = new SetOrderDeleteReq();
                    setOrderDeleteReq.userid = App.getInstance().getLoginUser().userid;
                    setOrderDeleteReq.orderid = listRsps.get(position).orderid;
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("正在删除...");
                    dialog.show();
                    // The delete request has no login check here, unlike the cancel branch.
                    App.getInstance().requestJsonData(setOrderDeleteReq, new OrderDelete(dialog, position), new errorListener1(dialog));

                }
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Network error for the cancel request; closes the progress dialog if it is still showing and
     * shows a failure toast.
     */
    class errororderCanceListener implements Response.ErrorListener {
        ProgressDialog dialog;

        errororderCanceListener(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (dialog.isShowing())
                dialog.cancel();
            Toast.makeText(context, "取消订单失败", Toast.LENGTH_LONG).show();
        }
    }

    //取消订单
    class orderCancelListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        ProgressDialog dialogCancel;
        GetOrderListRsp item;

        public orderCancelListener(int position, ProgressDialog dialog) {
            this.dialogCancel = dialog;
            this.item = listRsps.get(position);
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // On success the order stays in the list with state -1, so its row switches to a
            // single delete button.
            dialogCancel.cancel();
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_LONG).show();
                if (response.data.get(0).state == 1) {
                    int index = listRsps.indexOf(item);
                    if (index >= 0) {
                        updateItemView(index, -1);
                    }
                }
            } else {
                Toast.makeText(context, "取消订单失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Refund replies have no progress dialog; state is compared as the string "1", and success
     * sets the row to -3, which shows the disabled refund button.
     */
    class refundApply implements Response.Listener<BaseBeanRsp<SetOrderRefundApplyRsp>> {

        GetOrderListRsp item;

        public refundApply(int position) {
            this.item = listRsps.get(position);
        }

        @Override
        public void onResponse(BaseBeanRsp<SetOrderRefundApplyRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_LONG).show();
                // With state "1" the order is looked up again by object; if it is gone, no row
                // changes.
                if (response.data.get(0).state.equals("1")) {
                    int index = listRsps.indexOf(item);
                    if (index >= 0) {
                        updateItemView(index, -3);
                    }
                }
            } else {
                Toast.makeText(context, "退款申请失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Its own context field hides the adapter's, so this toast uses the context passed in at
     * request time.
     */
    class errorListener implements Response.ErrorListener {
        Context context;

        public errorListener(Context context) {
            this.context = context;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(context, "退款申请失败", Toast.LENGTH_LONG).show();
        }
    }

}
