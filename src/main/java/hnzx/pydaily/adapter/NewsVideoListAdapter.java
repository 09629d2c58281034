/*
 * Shows a paged list of videos in a RecyclerView. Each card has a thumbnail loaded through
 * GlideTools, a title and a click count. notifyData replaces the list for page 1 and appends for
 * any later page, then refreshes all items. Tapping a card opens NewsDetailsActivity for that
 * item's news id.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.responbean.GetVideoListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The first notifyData with page 1 stores the caller's list object. Later pages are added into
     * that same object.
     */
    List<GetVideoListRsp> videoListRsps =new ArrayList<>();
    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept, and image loading in onBindViewHolder uses it.
        if(context==null){
            context=parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_video_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder= (ViewHolder) viewHolder;
        // The click listener is rebuilt on every bind so a recycled card opens the item it now
        // shows.
        holder.itemView.setOnClickListener(new onitemClick(position));
        GlideTools.GlideGif(context, videoListRsps.get(position).thumbnail,holder.img,R.drawable.banner_default);
        holder.title.setText(videoListRsps.get(position).title);
        holder.num.setText(videoListRsps.get(position).clickNum);
    }

    @Override
    public int getItemCount() {
        return videoListRsps.size();
    }


    public void notifyData(List<GetVideoListRsp> videoListRsps, int page){
        // A page value of 1 resets the list, and anything else appends. For example, 8 items on
        // page 1 plus 8 on page 2 gives 16 rows. A repeated non-first page adds its items twice.
        if(page==1){
            this.videoListRsps =videoListRsps;
        }else {
            this.videoListRsps.addAll(videoListRsps);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView num;
        ImageView img;
        public ViewHolder(View view){
            super(view);
            b_2.a(view);
            title=(TextView)view.findViewById(R.id.title);
            num=(TextView)view.findViewById(R.id.num);
            img=(ImageView)view.findViewById(R.id.img);
        }
    }

    /**
     * Looks up the item by position when clicked, not when bound. The list must still contain that
     * position at click time.
     */
    private class onitemClick implements View.OnClickListener{

        int position;

        onitemClick(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(v.getContext(),NewsDetailsActivity.class);
            // Only the news id is passed on. Unlike the picture list, no connect id is sent.
            intent.putExtra(BaseConstant.NEWS_ID, videoListRsps.get(position).newsid);
            IntentUtils.getInstance().startActivity(v.getContext(),intent);
        }
    }

}
