/*
 * Keeps the rows in mList, which getCount, getItem and each subclass's getView read. setList
 * replaces the contents, addAll appends and clear empties the list, and each of them then calls
 * notifyDataSetChanged.
 */
package hnzx.pydaily.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T; subclasses supply getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * No method here reassigns this list, so a reference taken from getList stays the adapter's
     * list across setList and clear.
     */
    protected List<T> mList = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with the given ones. */
    public void setList(List<T> list) {
        // Copying first lets setList(getList()) work; without the copy, clear would empty the
        // argument before addAll read it.
        List<T> copy = new ArrayList<>(list);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    /** Appends rows after the current ones. */
    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it need notifyDataSetChanged before
     * they show.
     */
    public List<T> getList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
