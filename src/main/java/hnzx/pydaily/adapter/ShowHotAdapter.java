/*
 * Lists topics, each with an image, title and details, in a RecyclerView and handles row taps in
 * one of two modes fixed at construction. In picking mode the tapped topic is handed back to the
 * calling activity as a result, and that activity finishes. Otherwise a tap opens the topic's
 * detail screen by its id. notifyData replaces the list for page 1 and appends later pages.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetInteractTopiclistRsp;
import hnzx.pydaily.square.ShowPublishActivity;
import hnzx.pydaily.square.ShowTopPicDetailActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class ShowHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<GetInteractTopiclistRsp> listdate = new ArrayList<>();
    Activity activity;
    /**
     * True when the hosting activity was started to pick a topic and must return it instead of
     * navigating.
     */
    boolean isResult;
    public ShowHotAdapter(Activity activity,boolean isResult) {
        this.isResult = isResult;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_showhot_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        GlideTools.GlideNofit(listdate.get(position).images, holder.img,R.drawable.moren_icon);
        holder.title.setText(listdate.get(position).title);
        holder.detail.setText(listdate.get(position).details);
        // The listener captures the bind-time position, so when tapped it reads whatever topic
        // sits at that index in listdate.
        holder. layout.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isResult){
                    Intent intent = new Intent(activity,ShowPublishActivity.class);
                    // The whole topic object goes into the extra "topicList" with result code 10.
                    // Only the intent's extras and the code reach the caller's result callback,
                    // not the named activity class.
                    intent.putExtra("topicList",listdate.get(position));
                    activity.setResult(10,intent);
                    activity.finish();
                }else{
                    Intent intent = new Intent(v.getContext(), ShowTopPicDetailActivity.class);
                    intent.putExtra(BaseConstant.SHOW_ID, listdate.get(position).id);
                    v.getContext().startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return listdate.size();
    }

    /**
     * Page 1 adopts the caller's list object itself rather than a copy, so later pages are
     * appended into that same object. Any page number other than 1 appends.
     */
    public void notifyData(List<GetInteractTopiclistRsp> listdate, int page) {
        if (page==1){
            this.listdate = listdate;
        }else{
            this.listdate.addAll(listdate);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView img;
        TextView title;
        TextView detail;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            b_2.e(view);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            detail = (TextView) view.findViewById(R.id.detail);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
