/*
 * Shows the user's coupons as a single-choice list, with a check box on each row. checkedPosition,
 * shared between binding and the row click handlers, records the one selected row. A click on an
 * unselected row stores its position and rebinds all rows so that only that row's box is checked.
 */
package hnzx.pydaily.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopMycoupon;

import java.util.ArrayList;
import java.util.List;

public class UseSelectCouponAdpter extends RecyclerView.Adapter<UseSelectCouponAdpter.ViewHolder> {

    private List<GetOnlineshopMycoupon> list = new ArrayList<>();
    /**
     * The value -1 means nothing is selected. The field is public, so callers can read the choice.
     * addData does not reset it, so it keeps pointing at the same index in a new list.
     */
    public int checkedPosition = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetOnlineshopMycoupon couponRsp = list.get(position);
        holder.state.setText("点击使用");
        holder.code.setText("优惠码:" + couponRsp.couponcode);
        holder.money.setText(String.valueOf(couponRsp.couponprices));
        holder.textView1.setText(Html.fromHtml(couponRsp.productclass + "满" + String.valueOf(couponRsp.uselimit) + "元使用<br>有效期至：" + couponRsp.endtime + "到期"));
        // Every bind sets the box explicitly, because a recycled holder may still show the check
        // from another row.
        if (checkedPosition == position) {
            holder.checked.setChecked(true);
        } else {
            holder.checked.setChecked(false);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already checked does nothing, so the user can move a
                // selection but never clear it.
                if (!holder.checked.isChecked()) {
                    // position is the value captured at bind time. The full refresh rebinds every
                    // row, which unchecks the previous selection.
                    checkedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row index.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list passed to addData yields zero rows.
        return list == null ? 0 : list.size();
    }

    public void addData(List<GetOnlineshopMycoupon> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View bg;
        private TextView textView1;
        private TextView code;
        private TextView state;
        private TextView money;
        CheckBox checked;
        private View layout;

        public ViewHolder(View itemView) {
            super(itemView);
            bg = itemView.findViewById(R.id.bg);
            textView1 = (TextView) itemView.findViewById(R.id.textView1);
            code = (TextView) itemView.findViewById(R.id.code);
            state = (TextView) itemView.findViewById(R.id.state);
            money = (TextView) itemView.findViewById(R.id.money);
            checked = (CheckBox) itemView.findViewById(R.id.checked);
            // The whole row is the click target, not only the check box.
            layout = itemView;
        }
    }
}
