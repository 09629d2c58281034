/*
 * Binds the user's red packets into RecyclerView rows showing a state text, a price after "¥" and
 * an expiry line. One flag, isDisable, applies to every row. addDisabledData sets it together with
 * the list, while addData changes only the list, so the flag keeps whatever value the last
 * addDisabledData call left. Each call replaces the list by reference and redraws all rows.
 */
package hnzx.pydaily.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopMyredpacketRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's red packets. The list of used or expired ones is drawn grey.
 */
public class RedpacketListAdpter extends RecyclerView.Adapter<RedpacketListAdpter.Viewholder> {

    private List<GetOnlineshopMyredpacketRsp> list = new ArrayList<>();
    /**
     * Chooses the grey background for all rows at once, not per packet. It is false until
     * addDisabledData sets it.
     */
    boolean isDisable;

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_redpacket_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // The background is set on every bind because a recycled row still has the drawable from
        // its previous use.
        holder.bg.setBackgroundResource(isDisable ? R.drawable.youhuiquan_hui : R.drawable.shape_round_red_bg);
        holder.state.setText(list.get(position).stateinfo);
        holder.money.setText("¥" + list.get(position).redpacketprice);
        holder.textView1.setText("有效期至：" + list.get(position).endtime);
    }

    @Override
    public int getItemCount() {
        // A null list stored by addData or addDisabledData counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list rather than appending, and keeps the caller's reference.
     */
    public void addData(List<GetOnlineshopMyredpacketRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and sets the grey flag in one step, followed by a single redraw.
     */
    public void addDisabledData(List<GetOnlineshopMyredpacketRsp> list, boolean isDisable) {
        this.list = list;
        this.isDisable = isDisable;
        notifyDataSetChanged();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        LinearLayout bg;
        TextView textView1;
        TextView state;
        TextView money;

        public Viewholder(View itemView) {
            super(itemView);
            bg = (LinearLayout) itemView.findViewById(R.id.bg);
            textView1 = (TextView) itemView.findViewById(R.id.textView1);
            state = (TextView) itemView.findViewById(R.id.state);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
