/*
 * Fills a header grid from a special topic's detail response, one text cell per column showing its
 * columnname. notifyData swaps in the caller's list and redraws every cell.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetProjectDetialRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Column names of a special topic, as a grid in its header. The host jumps to the tapped column.
 */
public class ProjectHeaderGridAdapter extends BaseAdapter {

    /**
     * Starts empty, so the grid shows no cells before the first notifyData; notifyData may also
     * set it to null.
     */
    List<GetProjectDetialRsp.ColumnBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        // A null list, as notifyData may pass, counts as zero cells, so no row is asked for.
        return list != null ? list.size() : 0;
    }

    @Override
    public GetProjectDetialRsp.ColumnBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_header_grid_item, parent, false);
        }
        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        name.setText(getItem(position).columnname);
        return convertView;
    }

    public void notifyData(List<GetProjectDetialRsp.ColumnBean> list) {
        // Kept by reference, not copied, so later edits to the caller's list appear at the next
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }
}
