/*
 * Fills a grid with institutions, each shown as a square icon over its name. addData swaps in a
 * whole new list and redraws.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HallGridAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works before addData. addData replaces the reference, so
     * it must be given a non-null list.
     */
    private List<GetInstitutionsListRsp> list=new ArrayList();
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetInstitutionsListRsp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item id is 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_grid_item,parent,false);
        }
        ImageView iconView=VHUtil.ViewHolder.get(convertView,R.id.icon);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)iconView.getLayoutParams();
        // Icons are square, each a sixth of what is left after DisplayUtil.dp2px(context, 40) is
        // taken from the screen width. For example, if 960 px is left, each icon is 160 px.
        layoutParams.width=layoutParams.height=(ScreenUtil.getScreenWidth(parent.getContext())- DisplayUtil.dp2px(convertView.getContext(),40))/6;
        TextView nameView=VHUtil.ViewHolder.get(convertView,R.id.name);
        GlideTools.GlideGif(parent.getContext(),getItem(position).icon,iconView,R.drawable.zw_pic);
        nameView.setText(getItem(position).name);
        return convertView;
    }

    public void addData(List<GetInstitutionsListRsp> list){
        this.list=list;
        notifyDataSetChanged();
    }
}
