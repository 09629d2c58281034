/*
 * Lists push messages in a RecyclerView, each row showing a relative send time, a text and an
 * optional image taken from the message content. onBindViewHolder sizes the image to a quarter of
 * the screen width at a 4:3 ratio. It then splits the content on '|' and picks the text and image
 * fields by the number of parts. Row taps are forwarded by position to the Listener given to the
 * constructor, while mList and mContext come from MyBaseRecyclerAdapter.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.responbean.GetPushListBean;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PushlistAdpter extends MyBaseRecyclerAdapter<GetPushListBean> {

    Listener mListener;
    private Context context;
    /**
     * Send times must match this pattern for time() to parse them, and this one format instance is
     * shared by every call on the adapter.
     */
    SimpleDateFormat format =  new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public PushlistAdpter(Context context, Listener listener) {
        super(context);
        this.context = context;
        mListener = listener;
    }

    public PushlistAdpter(Context context) {
        super(context);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pushmsg_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, final int position) {
        ViewHolder holder = (ViewHolder) vholder;
        GetPushListBean bean = mList.get(position);
        holder.time.setText(mList.get(position).sendtime != null ? time(mList.get(position).sendtime) : "");
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.img.getLayoutParams();
        // The width is a quarter of the screen and the height is three quarters of that width; for
        // example, a 1080-pixel-wide screen gives 270 by 202 after the int cast.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) / 4;
        layoutParams.height = (int) (layoutParams.width * 0.75);
        // The part count chooses the fields. One part gives text only, and two parts give the text
        // and then the image. With three parts the third is the text and there is no image; with
        // four parts the third is the text and the fourth is the image. Any other count sets
        // neither field.
        switch (mList.get(position).content.split("\\|").length) {
            case 1:
                holder.content.setText(mList.get(position).content);
                // Text-only messages pass an empty URL along with the placeholder drawable.
                GlideTools.GlideGif(context, "", holder.img, R.drawable.channel_pic_moren);
                break;
            case 2:
                holder.content.setText(mList.get(position).content.split("\\|").length >= 2 ? mList.get(position).content.split("\\|")[0] : "");
                GlideTools.GlideGif(context, mList.get(position).content.split("\\|").length >= 2 ? mList.get(position).content.split("\\|")[1] : "", holder.img, R.drawable.channel_pic_moren);
                break;
            case 3:
                holder.content.setText(mList.get(position).content.split("\\|").length >= 3 ? mList.get(position).content.split("\\|")[2] : "");
                GlideTools.GlideGif(context, "", holder.img, R.drawable.channel_pic_moren);
                break;
            case 4:
                holder.content.setText(mList.get(position).content.split("\\|").length >= 4 ? mList.get(position).content.split("\\|")[2] : "");
                GlideTools.GlideGif(context, mList.get(position).content.split("\\|").length >= 4 ? mList.get(position).content.split("\\|")[3] : "", holder.img, R.drawable.channel_pic_moren);
                break;
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                mListener.onClick(position);
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView content;
        TextView time;
        View layout;

        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            layout = itemView.findViewById(R.id.layout);
            img = (ImageView) itemView.findViewById(R.id.push_image);
            content = (TextView) itemView.findViewById(R.id.push_content);
            time = (TextView) itemView.findViewById(R.id.push_time);
        }
    }

    public interface Listener {
        void onClick(int position);
    }
    /**
     * Turns a send time into a relative age by dividing the difference down one whole unit at a
     * time, counting a month as 30 days and a year as 12 months. The first branch whose smaller
     * unit passes its limit wins. For a message sent 90 minutes ago, min is 90, hour is 1 and day
     * is 0, so the result is the 1-hour label. If parsing fails, diff stays 0 and the result is
     * zero minutes.
     */
    String time(String publictime) {
        long diff = 0;
        try {
            diff = System.currentTimeMillis() - format.parse(publictime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long min = diff / 1000 / 60;
        long hour = min / 60;
        long day = hour / 24;
        long month = day / 30;
        long year = month / 12;
        String timeResult = "";
        if (month > 12) {
            timeResult = year + "年前";
        } else if (day > 30) {
            timeResult = month + "月前";
        } else if (hour > 24) {
            timeResult = day + "天前";
        } else if (min > 60) {
            timeResult = hour + "小时前";
        } else {
            timeResult = min + "分钟前";
        }
        return timeResult;
    }

}
