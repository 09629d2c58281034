/*
 * Fills a BaseAdapter list with acceptance replies. Each row shows a fixed "受理回复" title, the
 * accepting department, the acceptance time and the reply content rendered from HTML. addData
 * swaps in a whole new list and redraws, with no paging. getView reuses convertView when given one
 * and looks up its child views through VHUtil.ViewHolder.get.
 */
package hnzx.pydaily.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetSourceFellowsBean;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class MoveFellowsAdapter extends BaseAdapter {

    List<GetSourceFellowsBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public GetSourceFellowsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row, with no parent, only when no recycled view is passed in.
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracke, null);

        TextView trackeTitle = (TextView) VHUtil.ViewHolder.get(convertView, R.id.tracke_title);
        TextView department = (TextView) VHUtil.ViewHolder.get(convertView, R.id.tracke_start_department);
        TextView time = (TextView) VHUtil.ViewHolder.get(convertView, R.id.tracke_start_time);
        TextView message = (TextView) VHUtil.ViewHolder.get(convertView, R.id.tracke_start_message);
        trackeTitle.setText("受理回复");
        department.setText("受理部门：" + getItem(position).fellowusername);
        time.setText("受理时间：" + getItem(position).fellowtime);
        message.setText(Html.fromHtml(getItem(position).fellowcontent));

        message.setBackgroundColor(android.R.color.transparent);
        return convertView;
    }

    /**
     * Keeps the caller's list object; null is accepted because getCount treats it as zero items.
     */
    public void addData(List<GetSourceFellowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


}
