package hnzx.pydaily.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ListHeightUtils;
import hnzx.pydaily.tools.OpenActivityBean;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;

/**
 * Attachment rows of a form (type 0 picture, 1 voice): the type icon, the file name and a delete
 * button. The list is the caller's own, so a delete also removes the entry there; the ListView,
 * which sits in a scrolling form, is then resized to its rows.
 */
public class OpenAcitivityAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<OpenActivityBean> list;
    ListView listView;

    public OpenAcitivityAdapter(Activity activity, ArrayList<OpenActivityBean> list, ListView listView) {
        this.activity = activity;
        this.list = list;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OpenActivityBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_open_activity_item, parent, false);
        }
        ImageView icon = VHUtil.ViewHolder.get(convertView, R.id.icon);
        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        TextView delete = VHUtil.ViewHolder.get(convertView, R.id.delete);
        icon.setImageResource(getItem(position).getDrawAble());
        name.setText(getItem(position).getFileName());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
                ListHeightUtils.setListViewHeightBasedOnChildren(listView);
            }
        });
        return convertView;
    }
}
