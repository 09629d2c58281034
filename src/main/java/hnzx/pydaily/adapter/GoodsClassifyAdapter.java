/*
 * Binds each goods class to its name and an image loaded through GlideTools with a default
 * drawable. Tapping a cell opens MallSearchActivity with IsFromSearch false, the source set to
 * FromClassify and the class id as the classify type. notifyData copies the given list, so the
 * caller's later changes are not shown until it is called again.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mall.MallListFragment;
import hnzx.pydaily.mall.MallSearchActivity;
import hnzx.pydaily.responbean.GetGoodsClassify;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of goods classes. A cell opens the goods list of its class.
 */
public class GoodsClassifyAdapter extends RecyclerView.Adapter<GoodsClassifyAdapter.ViewHolder> {

    List<GetGoodsClassify> list = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_classify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures this row's item itself rather than a position.
        final GetGoodsClassify item = list.get(position);
        holder.name.setText(item.classname);
        GlideTools.GlideNofit(item.classimg, holder.img, R.drawable.shop_moren);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MallSearchActivity.class);
                intent.putExtra(MallSearchActivity.IsFromSearch, false);
                intent.putExtra(MallListFragment.FromeWhere, MallListFragment.FromClassify);
                intent.putExtra(MallListFragment.ClassifyType, item.classid);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the cells; the class list has one page only, so page is always 1.
     */
    public void notifyData(List<GetGoodsClassify> list, int page) {
        // A copy is kept, and page is not read.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
