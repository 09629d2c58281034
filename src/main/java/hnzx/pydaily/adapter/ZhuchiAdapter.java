/*
 * Holds picture paths in arr and adds one trailing cell, which is the add-picture cell. addData
 * appends a path. A delete tap removes the same index from both arr and ZhuchiActivity.path, so
 * the two lists stay aligned only if paths were added to both in the same order.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.square.ZhuchiActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the host composer's uploaded pictures, followed by one add-picture cell, which the host
 * screen handles. Deleting a picture also drops its upload path from ZhuchiActivity.path, which
 * stays aligned index for index.
 */
public class ZhuchiAdapter extends BaseAdapter {
    List<String> arr = new ArrayList<>();

    @Override
    public int getCount() {
        // For example, three pictures give four cells: positions 0 to 2 are pictures and 3 is the
        // add cell. An empty list still shows the add cell.
        return arr.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // The add cell has no path, so getItem returns null for it.
        return position < arr.size() ? arr.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zhuchi_pic_item, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView delete = (TextView) convertView.findViewById(R.id.delete);
        // Visibility is set in both branches because a recycled picture cell can come back as the
        // add cell, and the reverse.
        if (position == arr.size()) {
            delete.setVisibility(View.GONE);
            img.setImageResource(R.drawable.addpicture);
        } else {
            delete.setVisibility(View.VISIBLE);
            GlideTools.Glide(parent.getContext(), arr.get(position), img, R.drawable.moren_icon);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. notifyDataSetChanged rebinds
                    // every cell afterwards, so the remaining delete listeners get their new
                    // positions.
                    arr.remove(position);
                    ZhuchiActivity.path.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public void addData(String path) {
        arr.add(path);
        notifyDataSetChanged();
    }
}
