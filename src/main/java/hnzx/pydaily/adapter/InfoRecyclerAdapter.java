/*
 * Shows a list of info items, each with a square thumbnail, a title and a release time, and opens
 * a detail screen when a row is tapped. The host supplies both the list and a mode number through
 * addData. The click handler reads the mode at tap time: 3 opens ActivityInfodetail, and any other
 * value opens ActivityInfo. Either screen is passed the item's infoid and is launched through the
 * IntentUtils singleton.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.goverment.ActivityInfo;
import hnzx.pydaily.goverment.ActivityInfodetail;
import hnzx.pydaily.responbean.GetinstitutionsInfolistRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.List;

public class InfoRecyclerAdapter extends MyBaseRecyclerAdapter<GetinstitutionsInfolistRsp> {
    public InfoRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Points the adapter at the caller's list object (no copy is made here) and stores the mode,
     * then asks RecyclerView to rebind every row; until this runs, ismediaself keeps its default
     * of 0.
     */
    public void addData(List<GetinstitutionsInfolistRsp> list, int ismediaself) {
        this.mList = list;
        this.ismediaself = ismediaself;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final GetinstitutionsInfolistRsp item = mList.get(position);
        // Each thumbnail is made square at one sixth of the screen width; for example, 1080 px
        // gives 180 by 180. The layout params are edited in place before the image loads.
        viewHolder.img.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 6;
        viewHolder.img.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 6;
        // A null or empty indeximg hides the thumbnail instead of leaving a blank slot, but
        // GlideGif is still called with the placeholder drawable.
        viewHolder.img.setVisibility(TextUtils.isEmpty(item.indeximg) ? View.GONE : View.VISIBLE);
        GlideTools.GlideGif(mContext, item.indeximg, viewHolder.img, R.drawable.channel_pic_moren);
        viewHolder.title.setText(item.title);
        viewHolder.filedname.setText(item.releasetime);

        // The listener reads ismediaself and mList when tapped, not when bound, so a later addData
        // changes where an already-bound row leads.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (ismediaself == 3) {
                    intent = new Intent(mContext, ActivityInfodetail.class);
                    intent.putExtra("infoid", mList.get(position).infoid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                } else {
                    intent = new Intent(mContext, ActivityInfo.class);
                    intent.putExtra("infoid", mList.get(position).infoid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout, so binding needs no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView filedname;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            b_2.e(view);
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            filedname = (TextView) view.findViewById(R.id.filedname);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    /**
     * Mode set by addData; only 3 is handled specially, and the default 0 takes the ActivityInfo
     * path.
     */
    int ismediaself;
}
