/*
 * Lists the prizes of a draw in a ListView from the list that addData sets. Each row shows the
 * prize name and a line built from the grade label, the quantity and "份:".
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetDrawDetailRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawDetailAdapter extends BaseAdapter {
    List<GetDrawDetailRsp.AwardInfo> list = new ArrayList<>();

    @Override
    public int getCount() {
        // addData may set a null list, which counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public GetDrawDetailRsp.AwardInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row is kept when one is given; a new row is inflated without a parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawawardlist_item, null);
        }
        TextView awardName = VHUtil.ViewHolder.get(convertView, R.id.awardName);
        TextView quantity = VHUtil.ViewHolder.get(convertView, R.id.quantity);

        awardName.setText(getItem(position).awardName);
        // Grade 2 with quantity 5 gives "二等奖5份:".
        quantity.setText(grade(getItem(position).grade) + getItem(position).quantity + "份:");
        return convertView;
    }

    /**
     * Grades 1 to 6 map to their prize labels. Any other value gives an empty string, so the line
     * starts with the quantity.
     */
    String grade(int grade) {
        String msg = "";
        switch (grade) {
            case 1:
                msg = "一等奖";
                break;
            case 2:
                msg = "二等奖";
                break;
            case 3:
                msg = "三等奖";
                break;
            case 4:
                msg = "四等奖";
                break;
            case 5:
                msg = "五等奖";
                break;
            case 6:
                msg = "六等奖";
                break;
        }
        return msg;
    }

    public void addData(List<GetDrawDetailRsp.AwardInfo> mRsps) {
        // Keeps the passed list rather than a copy.
        this.list = mRsps;
        notifyDataSetChanged();
    }
}
