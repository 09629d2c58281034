/*
 * Fills a grid of keyword cells. getView inflates layout_search_key_item when no recycled view is
 * passed in, then writes the curxWord of the item at that position into the title view. notifyData
 * swaps in a new list and redraws the grid; until it is first called, the list is empty.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetKeywordListRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of search keywords. The host's item click reads getItem(position).curxWord.
 */
public class SearchAdapter extends BaseAdapter {

    List<GetKeywordListRsp> arrayList = new ArrayList<>();

    @Override
    public int getCount() {
        // The null check is needed because notifyData stores whatever list it is given.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public GetKeywordListRsp getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_key_item, parent, false);
        }
        // VHUtil.ViewHolder.get finds the title view inside the cell, whether the cell was just
        // inflated or recycled.
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        title.setText(getItem(position).curxWord);
        return convertView;
    }

    /**
     * Keeps the given list by reference. A null list shows as empty.
     */
    public void notifyData(List<GetKeywordListRsp> listDate) {
        this.arrayList = listDate;
        notifyDataSetChanged();
    }
}
