/*
 * Shows member notifications in a RecyclerView built on MyBaseRecyclerAdapter, which supplies the
 * items through mList. Each row shows the message and a time label. Timestamps of 10 or more
 * characters are cut to their first 10. Shorter, empty or null ones go through time(), which
 * builds a relative label from the gap between the parsed date and now.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.responbean.GetMemberNotify;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyInformRecyclerAdapter extends MyBaseRecyclerAdapter<GetMemberNotify> {

    public MyInformRecyclerAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }


    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_inform_list_item, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        GetMemberNotify notify = (GetMemberNotify) mList.get(position);
        holder1.message.setText(notify.message);

        // A "yyyy-MM-dd HH:mm:ss" value keeps only its first 10 characters, its date part. The
        // full pattern needs at least 11 characters to parse, so anything shorter reaching time()
        // fails to parse and shows "0分钟前".
        if (TextUtils.isEmpty(notify.addtime) || notify.addtime.length() < 10) {
            holder1.time.setText(time(notify.addtime));
        } else {
            holder1.time.setText(notify.addtime.substring(0, 10));
        }

    }

    /**
     * Pattern that time() needs the whole date to match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Builds a relative label from the gap to now, using 30-day months and 12-month years. Every
     * threshold is strictly greater, e.g. 90 minutes gives "1小时前" and exactly 60 minutes gives
     * "60分钟前". If there is no date or parsing fails the gap stays 0, giving "0分钟前".
     */
    String time(String date) {
        long time = 0;
        try {
            if (date != null)
                time = System.currentTimeMillis() - format.parse(date).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each unit is truncated from the same millisecond gap: 3 days 5 hours gives m = 4620, h =
        // 77 and d = 3, so the day branch shows "3天前". A date in the future makes the gap negative
        // and falls through to the minutes branch, so 5 minutes ahead shows "-5分钟前".
        long m = time / 1000 / 60;
        long h = time / 1000 / 60 / 60;
        long d = time / 1000 / 60 / 60 / 24;
        long month = d / 30;
        long year = month / 12;

        // Years start only above 12 months, that is at 390 days or more. For example, 400 days
        // gives month = 13 and year = 1, so "1年前", while 360 days gives month = 12 and shows
        // "12月前".
        if (month > 12) {
            date = year + "年前";
        } else if (d > 30) {
            date = month + "月前";
        } else if (h > 24) {
            date = d + "天前";
        } else if (m > 60) {
            date = h + "小时前";
        } else {
            date = m + "分钟前";
        }
        return date;
    }
}
