/*
 * Lists a user's coupons in a RecyclerView, showing each coupon's status, value, usage threshold
 * with expiry, and code. Data arrives through addData or addDisabledData. The isDisable flag they
 * share switches every row between a grey background and the row's original one.
 */
package hnzx.pydaily.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopMycouponRsp;

import java.util.ArrayList;
import java.util.List;

public class UseCouponAdpter extends RecyclerView.Adapter<UseCouponAdpter.Viewholder> {

    private List<GetOnlineshopMycouponRsp> list = new ArrayList<>();
    /**
     * Only addDisabledData changes this flag, so once it is set to true, a later addData still
     * shows the new rows grey.
     */
    boolean isDisable;

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // isDisable covers every row at once. This method sets the grey background when it is
        // true and restores the row's own background otherwise.
        if (isDisable) {
            holder.bg.setBackgroundResource(R.drawable.youhuiquan_hui);
        } else {
            // defaultBg was captured when the holder was built, so a recycled holder that had been
            // greyed gets its layout background back.
            holder.bg.setBackgroundDrawable(holder.defaultBg);
        }
        holder.state.setText(list.get(position).stateinfo);
        holder.money.setText(String.valueOf(list.get(position).couponprices));
        // Html.fromHtml turns the <br> into a line break, so a uselimit of 100 shows a "满100元使用"
        // line above the expiry line.
        holder.textView1.setText(Html.fromHtml(list.get(position).productclass + "满" + String.valueOf(list.get(position).uselimit) + "元使用<br>有效期至：" + list.get(position).endtime + "到期"));
        holder.code.setText("优惠码：" + list.get(position).couponcode);
    }

    @Override
    public int getItemCount() {
        // A null list passed to addData or addDisabledData yields zero rows here rather than an
        // exception.
        return list == null ? 0 : list.size();
    }

    public void addData(List<GetOnlineshopMycouponRsp> list) {
        // Keeps the caller's list itself rather than a copy, and redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addDisabledData(List<GetOnlineshopMycouponRsp> list, boolean isDisable) {
        this.list = list;
        this.isDisable = isDisable;
        notifyDataSetChanged();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        LinearLayout bg;
        Drawable defaultBg;
        TextView textView1;
        TextView code;
        TextView state;
        TextView money;

        public Viewholder(View itemView) {
            super(itemView);
            bg = (LinearLayout) itemView.findViewById(R.id.bg);
            // This is read before onBindViewHolder can change the background, so it holds the one
            // defined in the layout.
            defaultBg = bg.getBackground();
            textView1 = (TextView) itemView.findViewById(R.id.textView1);
            code = (TextView) itemView.findViewById(R.id.code);
            state = (TextView) itemView.findViewById(R.id.state);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
