/*
 * Lists guide titles in a RecyclerView from a list replaced through notifyData. Tapping a row
 * opens ActivityBlockguideDetail with that row's bean as a Serializable extra.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.mine.ActivityBlockguideDetail;
import hnzx.pydaily.responbean.GetBlockguideListRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class BlockguideListAdapter extends RecyclerView.Adapter<BlockguideListAdapter.ViewHolder> {

    /**
     * Overwritten from each parent in onCreateViewHolder and handed to each row's itemClick for
     * starting the detail activity.
     */
    Context context;

    private ArrayList<GetBlockguideListRsp> list = new ArrayList<>();

    /**
     * The argument must not be null, since getItemCount calls list.size() directly.
     */
    public void notifyData(ArrayList<GetBlockguideListRsp> beanRsps) {

        list = beanRsps;

        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_blockguide_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder is marked not recyclable, so RecyclerView does not put it back in its pool
        // for reuse.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.title.setText(list.get(position).guidetitle);

        // A new listener is built on each bind, capturing the current position and context.
        holder.layout.setOnClickListener(new itemClick(position, context));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        LinearLayout layout;


        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            title = (TextView) itemView.findViewById(R.id.itemTitle);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }

        @Override
        public void onClick(View view) {

        }

    }

    /**
     * Reads the item from list when clicked, so the list must still hold that position at tap
     * time.
     */
    class itemClick implements View.OnClickListener {

        int position;
        Context context;

        public itemClick(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ActivityBlockguideDetail.class);
            // The cast throws ClassCastException unless GetBlockguideListRsp implements
            // Serializable.
            intent.putExtra("GetBlockguideListBean", (Serializable) list.get(position));
            context.startActivity(intent);
        }
    }

}
