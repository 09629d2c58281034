/*
 * Lists shop coupons in a RecyclerView from the datas list, which notifyData fills page by page.
 * Each row shows the coupon value, a fixed "点击领取" label and an HTML line with the use limit and
 * expiry. A coupon whose issenover is 1 gets a grey, disabled background. Any other coupon gets
 * its original background back, and a click passes the row position to the listener set through
 * setOnItemClickListener, which must be set before such a row is clicked.
 */
package hnzx.pydaily.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopCoupon;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    /**
     * Null until the first notifyData call; getItemCount reports 0 until then.
     */
    List<GetOnlineshopCoupon> datas;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GetOnlineshopCoupon bean = datas.get(position);
        // A disabled view performs no clicks, so a greyed coupon cannot reach the listener.
        if (bean.issenover==1){
            holder.bg.setBackgroundResource(R.drawable.youhuiquan_hui);
            holder.bg.setEnabled(false);
        }else {
            // A recycled holder may still carry the grey background, so the drawable saved in the
            // ViewHolder is restored here.
            holder.bg.setBackgroundDrawable(holder.defaultBg);
            holder.bg.setEnabled(true);
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        holder.state.setText("点击领取");
        holder.money.setText(String.valueOf(bean.couponprices));
        // Html.fromHtml turns <br> into a line break. For example, productclass "X" with uselimit
        // 100 gives "X满100元使用" on the first line and "有效期至：" plus endtime and "到期" on the second.
        holder.textView1.setText(Html.fromHtml(bean.productclass + "满" + String.valueOf(bean.uselimit) + "元使用<br>" + "有效期至：" + bean.endtime + "到期"));

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Page 1 keeps the passed list itself as the backing list. Later pages append to it, so a page
     * other than 1 needs an earlier page-1 call to have set datas.
     */
    public void notifyData(List<GetOnlineshopCoupon> datas, int page) {
        if (page == 1) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View bg;
        private Drawable defaultBg;
        private TextView textView1;
        private TextView code;
        private TextView state;
        private TextView money;

        public ViewHolder(View view) {
            super(view);
            bg=view.findViewById(R.id.bg);
            // Taken before any bind changes the background, so it is the layout's own drawable
            // that onBindViewHolder later restores.
            defaultBg = bg.getBackground();
            textView1 = (TextView) view.findViewById(R.id.textView1);
            code = (TextView) view.findViewById(R.id.code);
            state = (TextView) view.findViewById(R.id.state);
            money=(TextView)view.findViewById(R.id.money);
        }
    }

    //define interface
    public static interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }


}
