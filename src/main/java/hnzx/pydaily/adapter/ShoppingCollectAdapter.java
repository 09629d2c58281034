/*
 * Lists collected goods with a title, a "¥" price and an image, and a row tap starts
 * GoodsDetailsActivity with the goods id. The isDelete flag, set for all rows by notifyData, shows
 * each row's delete button. A delete tap sends a SetOnlineshopMycollectionReq carrying the
 * logged-in user id and the collection id through App's online shop request. deleteCollectListener
 * then removes the row when the reply state is 1. The list is held by reference from addData, so a
 * removal also shows in the caller's list.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.mall.GoodsDetailsActivity;
import hnzx.pydaily.requestbean.SetOnlineshopMycollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMycollectionRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected goods. Each row opens the goods; in delete mode a button asks the shop to drop the
 * collection and removes the row once it has.
 */
public class ShoppingCollectAdapter extends RecyclerView.Adapter<ShoppingCollectAdapter.ViewHolder> {
    /**
     * addData may replace this with null, which getItemCount treats as empty.
     */
    List<GetOnlineshopMycollectionRsp> list = new ArrayList<>();
    boolean isDelete;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_collect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is held as final, so both click listeners capture this row's goods rather than
        // a position that could shift after a deletion.
        final GetOnlineshopMycollectionRsp item = list.get(position);
        holder.title.setText(item.goodstitle);
        holder.price.setText("¥" + item.goodsprice);
        GlideTools.GlideNofit(item.goodsimg, holder.img, R.drawable.shop_shangpin_moren);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), GoodsDetailsActivity.class);
                intent.putExtra("goodsid", item.goodsid);
                v.getContext().startActivity(intent);
            }
        });
        // Both branches set visibility because a recycled holder still carries the previous row's
        // state. In normal mode the old click listener stays attached, but the button is hidden.
        if (isDelete) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetOnlineshopMycollectionReq req = new SetOnlineshopMycollectionReq();
                    req.userid = App.getInstance().getLoginUser().userid;
                    req.collectid = item.collectid;
                    // The listener is given the tapped view, for its toast context, and the bean,
                    // so it can remove that exact entry when the reply arrives.
                    App.getInstance().requestOnlineShopJsonData(req, new deleteCollectListener(v, item), null);
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list itself, so a deleted row also leaves the caller's list.
     */
    public void addData(List<GetOnlineshopMycollectionRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Switches delete mode for all rows at once.
     */
    public void notifyData(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    /**
     * Shows the server's msg when verification passed and data has at least one entry, and removes
     * the row only when that entry's state is 1. Any other reply shows the fixed failure toast and
     * leaves the list unchanged.
     */
    class deleteCollectListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        View view;
        GetOnlineshopMycollectionRsp item;

        deleteCollectListener(View view, GetOnlineshopMycollectionRsp item) {
            this.view = view;
            this.item = item;
        }

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(view.getContext(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {
                    // Removes the row by object rather than by index, so rows that moved since the
                    // tap do not change which entry goes.
                    list.remove(item);
                    notifyDataSetChanged();
                }
            } else {
                Toast.makeText(view.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView price;
        TextView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            delete = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
