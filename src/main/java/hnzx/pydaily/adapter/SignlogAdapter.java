/*
 * Fills a seven-column sign-in calendar grid from a list of day entries. Each cell shows its day
 * number and leaves a one-pixel right and bottom gap so the grid background shows through as
 * lines. Today's cell is highlighted, and signed days get the sign animation drawable.
 */
package hnzx.pydaily.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetMerberSignlog;

import java.util.ArrayList;
import java.util.List;

public class SignlogAdapter extends BaseAdapter {
    List<GetMerberSignlog.DaylistBean> mList = new ArrayList<>();

    @Override
    public int getCount() {
        // A null list passed to addAll reads as an empty grid.
        return mList==null?0:mList.size();
    }

    @Override
    public GetMerberSignlog.DaylistBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addAll(List<GetMerberSignlog.DaylistBean> daylistBeen) {
        mList = daylistBeen;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView   = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_signlog_item, null);
            holder = new ViewHolder();

            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.backGround = convertView.findViewById(R.id.backGround);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetMerberSignlog.DaylistBean signdate = getItem(position);
        // Entries with mouthday 0 or less are blank filler cells with no number, no sign
        // background and no click handler.
        holder.date.setText(signdate.mouthday>0?signdate.mouthday+"":"");
        // With 31 entries, position 29 is in row 29/7 = 4, the same as 31/7 = 4, so it takes the
        // last-row branch; (29+1)%7 = 2, so it keeps right and bottom gaps. Position 13 gives
        // (13+1)%7 = 0, a seventh-column cell, so it has no right gap.
        if (position / 7 != getCount() / 7) {//不是最后一行
            if ((position + 1) % 7 == 0) {
                convertView.setPadding(0, 0, 0, 1);//最后一列，底部留1像素
            } else {
                convertView.setPadding(0, 0, 1, 1);//其他列留右边和底部各1像素
            }
        } else {//最后一行
            if ((position + 1) % 7 != 0) {
                convertView.setPadding(0, 0, 1, 1);//最后一行其他列留右边和底部各1像素
            } else {
                convertView.setPadding(0, 0, 0, 1);//最后一行最后一列，底部留1像素
            }
        }

        // istaday 1 marks today with a tinted cell background; every other cell is white.
        holder.date.setBackgroundColor(Color.parseColor(getItem(position).istaday==1?"#ffd9df":"#ffffff"));

        // Cleared first because convertView is recycled and may still carry the previous cell's
        // sign drawable.
        holder.backGround.setBackgroundResource(0);
        if (signdate.mouthday>0){
            if (signdate.issign==1){
                holder.backGround.setBackgroundResource(R.drawable.sign_anim);
            }
            if (getItem(position).istaday==1&&signdate.issign==1){
                // The cast relies on sign_anim being an animation drawable. Only today's signed
                // cell is started; other signed cells stay on the first frame.
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.backGround.getBackground();
                animationDrawable.start();
            }
            holder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView date;
        private View backGround;
    }
}
