/*
 * Shows the images of an evaluation in a grid, one ImageView per string, with pingjia_moren as the
 * placeholder. notifyData replaces the list and refreshes the grid.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateGridViewAdapter extends BaseAdapter {
    List<String> mList = new ArrayList<>();

    // Shows at most four images
    @Override
    public int getCount() {
        // For example, six images give 4, three give 3 and a null list gives 0.
        return mList == null ? 0 : mList.size() > 4 ? 4 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void notifyData(List<String> mList) {
        // A null list is allowed; getCount reports it as 0.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused cell is kept when one is given; a new one is inflated without a parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_evaluate_gridview_item, null);
        }
        ImageView image = VHUtil.ViewHolder.get(convertView, R.id.img);
        GlideTools.GlideNofit(getItem(position), image,R.drawable.pingjia_moren);
        return convertView;
    }
}
