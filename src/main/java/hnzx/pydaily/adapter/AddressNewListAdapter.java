/*
 * Lists the user's addresses in a RecyclerView from a list set through notifyData. Each row shows
 * the receiver, phone and full address, a default badge when isdefault is 1, and a checked mark
 * when the constructor's name ends with that row's address. Tapping the edit icon opens
 * ActivityNewAddressChange with the bean. Tapping the row returns its addressid to the hosting
 * activity and finishes it.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mall.ActivityNewAddressChange;
import hnzx.pydaily.responbean.GetOnlineshopMyaddresslist;

import java.util.List;

public class AddressNewListAdapter extends RecyclerView.Adapter<AddressNewListAdapter.ViewHolder> {
    /**
     * Taken from the first parent seen in onCreateViewHolder; the row click casts it to Activity,
     * so the RecyclerView must live in an Activity context.
     */
    Context context;
    /**
     * Matched as a suffix: "A B C 1 Road" checks a row whose address is "1 Road", and an empty
     * address matches any non-null name.
     */
    public String name;

    public AddressNewListAdapter(String name) {
        this.name = name;
    }

    /**
     * Null until notifyData is called, which getItemCount treats as zero rows.
     */
    List<GetOnlineshopMyaddresslist> datas;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();
        //使用自定义的ViewHolder，减少findViewById调用次数
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_address_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetOnlineshopMyaddresslist bean = datas.get(position);
        holder.name.setText(bean.receivename);
        holder.phone.setText(bean.mobilephone);
        // Joins province, city, county and street address with single spaces.
        holder.address.setText(bean.province + " " + bean.city + " " + bean.county + " " + bean.address);
        if (bean.isdefault == 1)
            holder.is_moren.setVisibility(View.VISIBLE);
        else
            holder.is_moren.setVisibility(View.GONE);
        // Both branches set the check state, because a recycled holder keeps the state from its
        // previous row.
        if (name != null && name.endsWith(bean.address)) {
            holder.is_select.setChecked(true);
        } else {
            holder.is_select.setChecked(false);
        }

        holder.xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityNewAddressChange.class);
                intent.putExtra("GetUserAddressListBean", bean);
                context.startActivity(intent);
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result carries only addressid, with result code 0; the caller identifies the
                // chosen row from that extra.
                Intent i = new Intent();
                i.putExtra("addressid", bean.addressid);
                ((Activity) context).setResult(0, i);
                ((Activity) context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public void notifyData(List<GetOnlineshopMyaddresslist> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once per holder; layout is the whole row, so it takes the select tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView phone;
        TextView address;
        TextView is_moren;
        CheckedTextView is_select;
        View layout;
        ImageView xiugai;

        public ViewHolder(View itemView) {
            super(itemView);
            is_select = (CheckedTextView) itemView.findViewById(R.id.is_select);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            is_moren = (TextView) itemView.findViewById(R.id.is_moren);
            address = (TextView) itemView.findViewById(R.id.address);
            xiugai = (ImageView) itemView.findViewById(R.id.xiugai);
            layout = itemView;
        }
    }
}
