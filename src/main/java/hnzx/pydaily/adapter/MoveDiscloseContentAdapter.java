/*
 * Lists the replies to a disclosure in a RecyclerView. Each reply shows a round avatar, the
 * replier's name, a shortened reply time and the reply text. notifyData clears the list on page 1
 * and appends on other pages, but an empty page changes nothing. Only the first row shows the hot
 * header layout. The constructor receives the host activity and a news id.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetSourceReply;
import hnzx.pydaily.tools.GlideTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoveDiscloseContentAdapter extends RecyclerView.Adapter<MoveDiscloseContentAdapter.ViewHolder> {
    private List<GetSourceReply> data = new ArrayList<>();

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned on each holder creation.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_discuss_list_item_group, parent, false));
    }

    Context context;
    Activity activity;
    int newsid;

    public MoveDiscloseContentAdapter(Activity acticity, int newsid) {
        this.activity = (Activity) acticity;
        this.newsid = newsid;
    }

    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetSourceReply reply = data.get(position);

        // Set on every bind because a recycled holder may have last shown position 0.
        holder.isHotLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        GlideTools.GlideRound(reply.portrait, holder.groupHead, R.drawable.pinglun_photo);
        holder.groupName.setText(reply.replyusername);
        // Converts the full timestamp to month, day, hours and minutes through date().
        holder.groupTime.setText(date(reply.replytime));
        holder.groupPinglun.setText(reply.replycontent);

        System.err.println("position=" + position);
    }

    @Override public int getItemCount() {
        return data.size();
    }

    public void notifyData(List<GetSourceReply> data, int page) {
        // Returns before any clearing, so a page-1 result with no items leaves the earlier rows on
        // screen.
        if (data.size() == 0) {
            return;
        }

        // Copies the items into this adapter's own list, so later changes to the argument do not
        // alter the rows.
        if (page == 1) this.data.clear();
        this.data.addAll(data);
        super.notifyDataSetChanged();
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm", dropping the year and seconds. If parsing
     * fails, the input string is returned unchanged.
     */
    private String date(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = format.parse(date);
            format = new SimpleDateFormat("MM-dd HH:mm");
            date = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout isHotLayout;
        TextView isHot;
        ImageView groupHead;
        TextView groupZan;
        TextView groupName;
        TextView groupTime;
        TextView groupPinglun;

        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            isHotLayout = (LinearLayout) itemView.findViewById(R.id.isHotLayout);
            isHot = (TextView) itemView.findViewById(R.id.isHot);
            groupHead = (ImageView) itemView.findViewById(R.id.groupHead);
            groupZan = (TextView) itemView.findViewById(R.id.groupZan);
            groupName = (TextView) itemView.findViewById(R.id.groupName);
            groupTime = (TextView) itemView.findViewById(R.id.groupTime);
            groupPinglun = (TextView) itemView.findViewById(R.id.groupPinglun);
        }
    }

}
