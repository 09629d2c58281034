/*
 * Shows live broadcasts in a RecyclerView. Each row has a cover image, a title, a state label and
 * a class icon, plus either the viewer count or the start time. notifyData supplies the rows: page
 * 1 replaces the list and later pages append to it. onCreateViewHolder stores the parent's
 * context, which binding uses for image loading and clicks use to start LiveDetailsActivity.
 * Tapping a row opens the details screen with the row's LiveID. Half a second later it adds one to
 * that item's viewer count and redraws every row.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetLiveOnlineRsp;
import hnzx.pydaily.square.LiveDetailsActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 *直播列表的适配器
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {
    /**
     * Backing list; notifyData replaces it or appends to it, and both onBindViewHolder and
     * ViewHolder.onClick read it by position.
     */
    List<GetLiveOnlineRsp> array = new ArrayList<>();//数据

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned on every holder creation, so it stays null until the first row is created;
        // binding and clicks both depend on it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_livelist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int positon) {
        GetLiveOnlineRsp rsp = array.get(positon);
        GlideTools.GlideGif(context, rsp.liveimage, holder.imgBg, R.drawable.banner_default);//加载图片
        holder.title.setText(rsp.LiveName);
        // Every bind resets to the default of showing the count and hiding the time, and the
        // not-started branch swaps them. A recycled holder may still show the other combination
        // from its previous row.
        holder.number.setVisibility(View.VISIBLE);
        holder.number.setText(String.valueOf(rsp.LiveOnlinePeople));
        holder.time.setVisibility(View.GONE);
        holder.state.setText(rsp.stateinfo);
        // LiveState 0 means not started, 2 live and 4 ended; only these values set a background
        // and text colour.
        if (rsp.LiveState == 0) {//未开始
            holder.state.setBackgroundResource(R.drawable.live_state_goldenbg);
            holder.state.setTextColor(Color.parseColor("#f29600"));

            holder.time.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.GONE);
            String time = "";
            // Takes characters 11 to 15, which in a "yyyy-MM-dd HH:mm:ss" string are "HH:mm", and
            // turns any '-' in that slice into ':'. Strings shorter than 19 leave the time empty,
            // so only dayinfo shows.
            if (rsp.LiveStartTime.length() >= 19) {
                time = rsp.LiveStartTime.substring(11, 16).replace("-", ":");
            }
            holder.time.setText(rsp.dayinfo + "  " + time);
        } else if (rsp.LiveState == 2) {//直播中
            holder.state.setBackgroundResource(R.drawable.live_state_redbg);
            holder.state.setTextColor(Color.parseColor("#ee0c00"));
        } else if (rsp.LiveState == 4) {//已结束
            holder.state.setBackgroundResource(R.drawable.live_state_whitebg);
            holder.state.setTextColor(Color.parseColor("#cccccc"));
        }
        if (rsp.Liveclass == 0) {//图文直播
            holder.model.setBackgroundResource(R.drawable.zhibo_icon_pic);
        } else {//视频直播
            holder.model.setBackgroundResource(R.drawable.zhibo_icon_video);
        }
        // The click handler reads these, so they must be stored on the holder; positon is the
        // adapter position at bind time.
        holder.liveid = rsp.LiveID;
        holder.positon = positon;
    }

    Context context;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgBg;
        ImageView model;
        ImageView item_bg;
        TextView state;
        TextView title;
        TextView time;
        TextView number;
        int liveid;//直播ID
        FrameLayout fragmentLayout;
        int positon;

        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            imgBg = (ImageView) itemView.findViewById(R.id.imgBg);
            model = (ImageView) itemView.findViewById(R.id.model);
            item_bg = (ImageView) itemView.findViewById(R.id.item_bg);
            state = (TextView) itemView.findViewById(R.id.state);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            number = (TextView) itemView.findViewById(R.id.number);
            fragmentLayout = (FrameLayout) itemView.findViewById(R.id.fragmentLayout);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LiveDetailsActivity.class);
            intent.putExtra("LiveID", liveid);
            context.startActivity(intent);
            // Looks the item up by the bind-time position, so the list must still hold that index
            // when the row is tapped.
            final GetLiveOnlineRsp item = array.get(positon);
            // After 500 ms, adds one to the item's local viewer count and redraws all rows without
            // requesting fresh data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    item.LiveOnlinePeople = item.LiveOnlinePeople + 1;
                    notifyDataSetChanged();
                }
            }, 500);
        }
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * On page 1 the caller's list object becomes the backing list itself, so later appends also
     * grow that same object.
     */
    public void notifyData(List<GetLiveOnlineRsp> array, int page) {
        if (page == 1) {
            this.array = array;
        } else {
            this.array.addAll(array);
        }
        notifyDataSetChanged();

    }

}
