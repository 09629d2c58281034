/*
 * Each row binds the first goods of an order and the totals, then fills two action slots, order1
 * and order2, whose labels depend on statusid. Their click handlers switch on the same statusid at
 * click time, so the label and the action stay in step only while both switches agree. Cancel,
 * delete and confirm first ask in a dialog, then send a shop request behind a progress dialog; on
 * success the listener edits the order object in the shared list and refreshes. Payment, refund
 * and order-finished screens are started through the fragment so results come back to it.
 */
package hnzx.pydaily.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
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

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.mall.ActivityCheckLogistics;
import hnzx.pydaily.mall.ActivityOrderDetails;
import hnzx.pydaily.mall.ActivityOrderFinish;
import hnzx.pydaily.mall.ActivityPayOrder;
import hnzx.pydaily.mall.ActivityRefundReason;
import hnzx.pydaily.requestbean.BaseBeanReq;
import hnzx.pydaily.requestbean.SetOnlineshopConfirmorderReq;
import hnzx.pydaily.requestbean.SetOnlineshopOrdercancelReq;
import hnzx.pydaily.requestbean.SetOnlineshopOrderdeleteReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyorderdetail;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shop orders of one tab. Each row shows the first goods of the order and up to two action
 * buttons, chosen by statusid (the tab codes: 1 awaiting payment, 2 awaiting shipment, 3 awaiting
 * receipt, 4 awaiting review, 5 refund; -1 closed). Screens that change an order are started from
 * the fragment with the request codes its onActivityResult reloads on: 0 pay, 1 received (order
 * finished), 2 refund.
 */
public class OnlineShopOrderListAdapter extends RecyclerView.Adapter<OnlineShopOrderListAdapter.ViewHolder> {

    /**
     * Action codes go from showDialog to orderActionListener; they never leave this class.
     */
    static final int ACTION_CANCEL = 0;
    static final int ACTION_DELETE = 1;
    static final int ACTION_CONFIRM = 2;

    /**
     * After notifyData this is the fragment's own list, so removals here change it too.
     */
    List<GetOnlineshopMyorderlist> listRsps = new ArrayList<>();
    Fragment fragment;
    /**
     * Set when the first holder is created; the toasts and the order-finished intent use it.
     */
    Context context;
    /**
     * Always two decimals, e.g. 12.5 is shown as 12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public OnlineShopOrderListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetOnlineshopMyorderlist order = listRsps.get(position);
        // Each order is expected to hold at least one goods entry; only the first is shown.
        GetOnlineshopMyorderdetail.Ordergoods goods = order.ordergoods.get(0);
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideTools.GlideNofit(goods.goodsimg, holder.img, R.drawable.dingdan_moren);
        holder.orderId.setText("订单号：" + order.ordersid);
        holder.orderState.setText(getOrderState(order.statusid));
        holder.name.setText(goods.goodstitle);
        holder.price.setText("¥" + decimalFormat.format(goods.goodsprices));
        holder.number.setText("X" + goods.buynumber);
        // Counts goods entries, not quantities: entries bought 3 and 1 times still give 共2件.
        holder.count1.setText("共" + order.ordergoods.size() + "件商品，合计：");
        holder.count2.setText("¥" + decimalFormat.format(order.price));
        // Listeners are rebuilt on every bind, so after notifyDataSetChanged the position they
        // hold matches the row again.
        holder.orderListLayout.setOnClickListener(new onCliks(position));
        holder.order1.setOnClickListener(new onClikOrder1(position));
        holder.order2.setOnClickListener(new onClikOrder2(position));
        // Both buttons are hidden before the switch, so a recycled holder does not keep the
        // buttons of its previous order.
        holder.order1.setVisibility(View.GONE);
        holder.order2.setVisibility(View.GONE);
        // The buttons shown here must match the cases in onClikOrder1 and onClikOrder2.
        switch (order.statusid) {
            case 1:
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order1.setText("取消订单");
                holder.order2.setText("付款");
                break;
            case 2:
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setText("申请退款");
                break;
            case 3:
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order1.setText("查看物流");
                holder.order2.setText("确认收货");
                break;
            // Orders awaiting review and closed orders both offer only delete.
            case 4:
            case -1:
                holder.order1.setVisibility(View.VISIBLE);
                holder.order1.setText("删除订单");
                break;
            // Refund (5) and any unknown status show no buttons.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listRsps.size();
    }

    /**
     * Keeps the caller's list itself: the fragment passes all pages loaded so far, so page 1 and
     * later pages are shown the same way.
     */
    public void notifyData(List<GetOnlineshopMyorderlist> listRsps, int page) {
        this.listRsps = listRsps;
        notifyDataSetChanged();
    }

    String getOrderState(int statusid) {
        // Any statusid without a case gives an empty label.
        String state = "";
        switch (statusid) {
            case 1:
                state = "待付款";
                break;
            case 2:
                state = "待发货";
                break;
            case 3:
                state = "待收货";
                break;
            case 4:
                state = "待评价";
                break;
            case 5:
                state = "退款中";
                break;
            case -1:
                state = "交易关闭";
                break;
        }
        return state;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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
    }

    class onCliks implements View.OnClickListener {
        int position;

        public onCliks(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), ActivityOrderDetails.class);
            // The order object itself travels as the extra.
            intent.putExtra("order", listRsps.get(position));
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }

    class onClikOrder1 implements View.OnClickListener {
        int position;

        public onClikOrder1(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The status is read when the tap happens; a status without a case does nothing.
            switch (listRsps.get(position).statusid) {
                case 1:
                    showDialog(v.getContext(), "确认要取消此订单？", position, ACTION_CANCEL);
                    break;
                case 3:// 查看物流
                    Intent intent = new Intent(v.getContext(), ActivityCheckLogistics.class);
                    intent.putExtra("order", listRsps.get(position));
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    break;
                case 4:
                case -1:
                    showDialog(v.getContext(), "确认要删除此订单？", position, ACTION_DELETE);
                    break;
            }
        }
    }

    class onClikOrder2 implements View.OnClickListener {
        int position;

        public onClikOrder2(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (listRsps.get(position).statusid) {
                case 1:// 付款
                    ActivityPayOrder.OrderMessage orderMessage = new ActivityPayOrder.OrderMessage();
                    orderMessage.orderid = listRsps.get(position).ordersid;
                    orderMessage.OrderPayPrice = (float) listRsps.get(position).price;
                    Intent pay = new Intent(v.getContext(), ActivityPayOrder.class);
                    pay.putExtra("OrderMessage", orderMessage);
                    // Started from the fragment, not the context, so the result reaches the
                    // fragment's onActivityResult.
                    fragment.startActivityForResult(pay, 0);
                    break;
                case 2:// 申请退款
                    Intent refund = new Intent(v.getContext(), ActivityRefundReason.class);
                    refund.putExtra("order", listRsps.get(position));
                    fragment.startActivityForResult(refund, 2);
                    break;
                case 3:
                    showDialog(v.getContext(), "确认已收到商品？", position, ACTION_CONFIRM);
                    break;
            }
        }
    }

    /**
     * show() must come before setContentView, as in RecommendOrderListAdapter.
     */
    public void showDialog(Context context, String title, final int position, final int action) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_orderlist_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog closes before the request is built; the progress dialog takes
                // its place.
                dialog.dismiss();
                // A logged-in user is needed here: getLoginUser returns null once logged out.
                Object userid = App.getInstance().getLoginUser().userid;
                // The position is the one captured when the dialog was built.
                Object orderid = listRsps.get(position).ordersid;
                BaseBeanReq<StateSuccessRsp> req;
                String progress;
                // The default branch covers ACTION_CONFIRM.
                switch (action) {
                    case ACTION_CANCEL:
                        SetOnlineshopOrdercancelReq cancel = new SetOnlineshopOrdercancelReq();
                        cancel.userid = userid;
                        cancel.orderid = orderid;
                        req = cancel;
                        progress = "正在取消...";
                        break;
                    case ACTION_DELETE:
                        SetOnlineshopOrderdeleteReq delete = new SetOnlineshopOrderdeleteReq();
                        delete.userid = userid;
                        delete.orderid = orderid;
                        req = delete;
                        progress = "正在删除...";
                        break;
                    default:
                        SetOnlineshopConfirmorderReq confirm = new SetOnlineshopConfirmorderReq();
                        confirm.userid = userid;
                        confirm.orderid = orderid;
                        req = confirm;
                        progress = "正在确认...";
                        break;
                }
                ProgressDialog progressDialog = new ProgressDialog(v.getContext());
                // Touching outside closes the progress dialog only; the request still runs and its
                // result is still applied.
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setTitle(progress);
                progressDialog.show();
                // The order object is passed, not the position, so the result lands on the right
                // order even if the list shifts meanwhile.
                App.getInstance().requestOnlineShopJsonData(req, new orderActionListener(listRsps.get(position), action, progressDialog), new orderActionErrorListener(progressDialog));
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
     * On success a cancelled order turns closed, a deleted one leaves the list, and a received one
     * awaits review and opens the order-finished screen.
     */
    class orderActionListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        GetOnlineshopMyorderlist order;
        int action;
        ProgressDialog progressDialog;

        public orderActionListener(GetOnlineshopMyorderlist order, int action, ProgressDialog progressDialog) {
            this.order = order;
            this.action = action;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            progressDialog.cancel();
            // A failure toast is shown unless the reply is verified and holds at least one data
            // entry.
            if (response.verification && response.data != null && response.data.size() > 0) {
                // The server's message is shown whatever the state; only state 1 changes the
                // order.
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_LONG).show();
                if (response.data.get(0).state == 1) {
                    switch (action) {
                        case ACTION_CANCEL:
                            order.statusid = -1;
                            break;
                        case ACTION_DELETE:
                            // Removed by object, so an index shifted by earlier removals does not
                            // matter.
                            listRsps.remove(order);
                            break;
                        case ACTION_CONFIRM:
                            // Set to 4 before the finish screen opens, so the row shows the review
                            // state and the delete button on refresh.
                            order.statusid = 4;
                            Intent intent = new Intent(context, ActivityOrderFinish.class);
                            intent.putExtra("order", order);
                            fragment.startActivityForResult(intent, 1);
                            break;
                    }
                    // A full refresh, since the row may have gone and every later position has
                    // moved.
                    notifyDataSetChanged();
                }
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    class orderActionErrorListener implements Response.ErrorListener {
        ProgressDialog progressDialog;

        public orderActionErrorListener(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network and parse errors end the same way: the progress dialog closes and a generic
            // failure toast is shown.
            progressDialog.cancel();
            Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
        }
    }
}
