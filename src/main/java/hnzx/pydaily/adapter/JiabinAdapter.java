/*
 * Shows a list of guests in which each row is an image, loaded through GlideTools with a default
 * banner placeholder, and an introduction text; addData supplies the whole list at once.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetLiveMastersguestlistRsq;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;

public class JiabinAdapter extends RecyclerView.Adapter<JiabinAdapter.ViewHolder> {
    ArrayList<GetLiveMastersguestlistRsq> array = new ArrayList<>();
    Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken once, from the first parent, and reused for every image load.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jiabin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideTools.GlideGif(context, array.get(position).introimg, holder.img, R.drawable.banner_default);
        holder.content.setText(array.get(position).introduce);
    }

    @Override
    public int getItemCount() {
        // A null list, which addData can set, counts as no rows.
        return array != null ? array.size() : 0;
    }

    /**
     * Replaces the data with the caller's list itself, rather than adding to it or copying it,
     * then redraws every row.
     */
    public void addData(ArrayList<GetLiveMastersguestlistRsq> _array) {
        this.array = _array;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView content;
        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
