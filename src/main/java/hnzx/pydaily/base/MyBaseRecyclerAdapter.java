package hnzx.pydaily.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import hnzx.pydaily.tools.ListHeightUtils;
import hnzx.pydaily.tools.TimeType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter over a list of T; subclasses supply the view holders.
 */
public abstract class MyBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public MyBaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the rows with the given ones; given the adapter's own list, it redraws them. */
    public void setList(List<T> list) {
        if (list != mList) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends rows after the current ones. */
    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Epoch milliseconds as a relative time ("5分钟前", "3天前"), by the rule of TimeType. */
    public String time(long time) {
        return TimeType.time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
    }

    /** Sizes a ListView inside a scrolling parent to the sum of its rows (see ListHeightUtils). */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListHeightUtils.setListViewHeightBasedOnChildren(listView);
    }
}
