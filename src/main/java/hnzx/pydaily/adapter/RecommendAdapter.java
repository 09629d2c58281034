/*
 * Shows recommended goods in a RecyclerView. Each row loads the goods picture, name, sale price
 * and struck-through market price, plus a category tag looked up in a second list of shop classes.
 * notifyData replaces both lists together and then redraws everything. Tapping a row opens
 * RecommendGoodsDetailsActivity with that goods id, using the Context captured when holders are
 * created.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;
import hnzx.pydaily.square.RecommendGoodsDetailsActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and later used by the click listener to start the
     * details activity.
     */
    Context context;
    private List<GetGoodsListRsp> listRsps = new ArrayList<>();
    List<GetShopclassListRsp> shopclassListRsps = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Marking holders non-recyclable keeps the RecyclerView from putting them in its pool for
        // reuse by other rows.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideTools.GlideNofit(listRsps.get(position).pics, holder.picture, R.drawable.list_moren);
        holder.title.setText(listRsps.get(position).goodsname);
        // Both prices are shown as they arrive, after a yuan sign, with no number formatting.
        holder.salePirce.setText("¥" + listRsps.get(position).salePirce);
        holder.marketPrice.setText("¥" + listRsps.get(position).marketPrice);
        // Strike-through is added to the paint's existing flags, which crosses out
        // the market price.
        holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // When there is no matching class, or no class list at all, the lookup yields null, which
        // is shown as an empty tag.
        String tag = setTagData(listRsps.get(position).goodscateid);
        holder.tag.setText(tag == null ? "" : tag);
        holder.recommendItemLayout.setOnClickListener(new onCliks(position));

    }

    @Override
    public int getItemCount() {
        return listRsps.size();
    }

    /**
     * Stores both caller lists directly. The class list may be null, since setTagData checks for
     * that, but getItemCount reads the goods list's size, so that list must be non-null.
     */
    public void notifyData(List<GetGoodsListRsp> listRsps, List<GetShopclassListRsp> responBean) {
        this.listRsps = listRsps;
        this.shopclassListRsps = responBean;
        notifyDataSetChanged();
    }

    /**
     * Searches the list in order for the first shop class whose cid equals the goods category id
     * and returns that class's name.
     */
    String setTagData(int shopClassId) {
        if (shopclassListRsps != null) {
            for (int i = 0; i < shopclassListRsps.size(); i++) {
                if (shopclassListRsps.get(i).cid == shopClassId) {
                    return shopclassListRsps.get(i).cname;
                }
            }
        }
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picture;
        TextView title;
        TextView salePirce;
        TextView marketPrice;
        TextView tag;
        FrameLayout recommendItemLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            title = (TextView) itemView.findViewById(R.id.title);
            salePirce = (TextView) itemView.findViewById(R.id.salePirce);
            marketPrice = (TextView) itemView.findViewById(R.id.marketPrice);
            tag = (TextView) itemView.findViewById(R.id.tag);
            recommendItemLayout = (FrameLayout) itemView.findViewById(R.id.recommendItemLayout);


        }
        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds the bound position and reads listRsps only when clicked, so the id sent is that of
     * whatever goods sit at that index at click time.
     */
    class onCliks implements View.OnClickListener {
        int position;
        public onCliks(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, RecommendGoodsDetailsActivity.class);
            intent.putExtra(BaseConstant.SQUAREDETIAL_ID, listRsps.get(position).goodsid);
            context.startActivity(intent);
        }
    }
}
