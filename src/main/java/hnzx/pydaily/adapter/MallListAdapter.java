/*
 * Shows shop goods in a RecyclerView using one of two layouts, chosen by a single adapter-wide
 * itemType. TYPE_NORMAL inflates the horizontal item with square images half the screen wide; any
 * other value inflates the vertical item with smaller square images. getItemViewType returns that
 * one value for every row. Changing it through notifyData or notifyItemStyle, then calling
 * notifyDataSetChanged, makes RecyclerView build holders with the new layout. Each row shows the
 * name, the price with two decimals and a sold count, and tapping it opens GoodsDetailsActivity
 * with the goods id.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mall.GoodsDetailsActivity;
import hnzx.pydaily.responbean.GetOnlineGoodsList;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MallListAdapter extends RecyclerView.Adapter<MallListAdapter.ViewHolder> {

    List<GetOnlineGoodsList> datas = new ArrayList<>();
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    int itemType = TYPE_NORMAL;
    /**
     * Always two decimals; for example, a groupprice of "12.5" is shown as ¥12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type. RecyclerView pools holders by type, so switching
        // itemType keeps holders inflated with the other layout from being reused.
        return itemType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept.
        if (context == null) {
            context = parent.getContext();
        }
        return itemType == TYPE_NORMAL ?
                new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_details_item_horizontal, parent, false))
                : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_details_item_vertical, parent, false));
    }

    Context context;

    @Override
    public void onBindViewHolder(MallListAdapter.ViewHolder holder, final int position) {
        GetOnlineGoodsList goods = datas.get(position);
        holder.name.setText(goods.goodsname);
        holder.price.setText("¥" + decimalFormat.format(Double.valueOf(goods.groupprice)));
        // The sold count is virtualcount plus actualbuynum, each parsed as an int: "100" and "23"
        // show 已售123. Text that is not an integer throws NumberFormatException.
        holder.sale.setText(Html.fromHtml("<font color='#999999'>已售</font>" + (Integer.parseInt(goods.virtualcount) + Integer.parseInt(goods.actualbuynum))));
        //图片宽度按屏幕宽度计算，高度与宽度相同
        if (itemType == TYPE_NORMAL) {
            // Half of the screen width after taking off 30 px: a 1080 px screen gives (1080 - 30)
            // / 2 = 525.
            holder.imageView.getLayoutParams().width = (ScreenUtil.getScreenWidth(context) - 30) / 2;
            holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width;
        } else {
            // The width is (screen - 20) × 77 / 271. A 1080 px screen gives 1060 / 271 × 77 ≈
            // 301.18, which truncates to 301.
            holder.imageView.getLayoutParams().width = (int) (( ScreenUtil.getScreenWidth(context) - 20) / 271d * 77d);
            holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width;
        }

        GlideTools.Glide(context, goods.imagesurl, holder.imageView, R.drawable.shop_shangpin_moren);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is read from datas when the row is tapped, using the position
                // captured at bind time.
                context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                        .putExtra("goodsid", datas.get(position).goodsid));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Page 1 adopts the caller's list object and other pages append to it. viewType is applied
     * before the single redraw, so the rebuilt rows use the matching layout.
     */
    public void notifyData(List<GetOnlineGoodsList> datas, int page, int viewType) {
        if (page == 1) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        this.itemType = viewType;
        notifyDataSetChanged();
    }


    /**
     * Switches the layout without touching the data.
     */
    public void notifyItemStyle(int style) {
        itemType = style;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView name;
        private TextView price;
        private TextView sale;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            sale = (TextView) itemView.findViewById(R.id.saleNum);
            imageView = (ImageView) itemView.findViewById(R.id.iamgeView);
        }
    }
}
