/*
 * RecyclerView adapter for a winners list. Each row shows a rounded avatar loaded through
 * GlideTools, the username, the prize type, the winning number after 中奖编号：, and the time. addData
 * replaces the list reference and redraws all rows. Each holder sizes its avatar once, as a square
 * one eighth of the screen width.
 */
package hnzx.pydaily.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetWinnerRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.Viewholder> {

    /**
     * addData swaps in the caller's list without copying it.
     */
    List<GetWinnerRsp.awardlist> list = new ArrayList<>();

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_winner_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        GlideTools.GlideRound(list.get(position).Photo, holder.photo, R.drawable.bg_user_icon);
        holder.username.setText(list.get(position).username);
        holder.winnertype.setText(list.get(position).winnertype);
        holder.winnernumber.setText("中奖编号：" + list.get(position).winnernumber);
        holder.winningtime.setText(list.get(position).winningtime);
    }

    @Override
    public int getItemCount() {
        // A list set to null through addData reports zero rows.
        return list == null ? 0 : list.size();
    }


    class Viewholder extends RecyclerView.ViewHolder {

        ImageView photo;
        TextView username,winnertype,winnernumber,winningtime;

        public Viewholder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            username = (TextView) itemView.findViewById(R.id.username);
            winnertype = (TextView) itemView.findViewById(R.id.winnertype);
            winnernumber = (TextView) itemView.findViewById(R.id.winnernumber);
            winningtime = (TextView) itemView.findViewById(R.id.winningtime);
            // The photo's parent must be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) photo.getLayoutParams();
            // For example, a screen 1080 px wide gives a 135 px square avatar. The size is set
            // once per holder, not on every bind.
            layoutParams.width = ScreenUtil.getScreenWidth(itemView.getContext())/8;
            layoutParams.height = layoutParams.width;
        }
    }

    public void addData(List<GetWinnerRsp.awardlist> list) {
        this.list = list;
        // Rebinds every row. Later changes to the same list object show only after another notify.
        notifyDataSetChanged();
    }
}
