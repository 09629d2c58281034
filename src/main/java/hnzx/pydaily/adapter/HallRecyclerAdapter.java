/*
 * Lists institution questions using mList and mContext from MyBaseRecyclerAdapter. Each row shows
 * a title, the field and class name, the release time and a state badge. Tapping a row starts
 * ActivityRequestDetails with that question's questionid under the "questionid" extra. The badge
 * text always comes from stateinfo, and the state number picks only its background.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.goverment.ActivityRequestDetails;
import hnzx.pydaily.responbean.GetInstitutionsQuestionlistRsp;
import hnzx.pydaily.slidingback.IntentUtils;

public class HallRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsQuestionlistRsp> {


    public HallRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HallRecyclerAdapter.ViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.layout_hall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder=(ViewHolder)viewHolder;
        GetInstitutionsQuestionlistRsp rsp=mList.get(position);
        holder.title.setText(rsp.title);
        // Field and class name are joined with a middle dot, for example "A·B".
        holder.filedname.setText(rsp.filedname+"\u00b7"+rsp.classname);
        holder.time.setText(rsp.releasetime);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityRequestDetails.class);
                // The question is looked up again from mList at click time by the bound position,
                // not taken from rsp.
                intent.putExtra("questionid",mList.get(position).questionid);
                IntentUtils.getInstance().startActivity(v.getContext(), intent);
            }
        });
        // States 1, 2 and 3 set stateinfo on a blue, red or green background. Any other state sets
        // stateinfo with no background.
        switch (rsp.state){
            case 1:
                holder.state.setText(rsp.stateinfo);
                holder.state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue_bg));
                break;
            case 2:
                holder.state.setText(rsp.stateinfo);
                holder.state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_red_bg));
                break;
            case 3:
                holder.state.setText(rsp.stateinfo);
                holder.state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_green_bg));
                break;
            default:
                holder.state.setText(rsp.stateinfo);
                // Clearing the background removes a coloured badge left over from a recycled row.
                holder.state.setBackground(null);
                break;

        }
    }
    /**
     * Maps states 1, 2 and 3 to fixed fully opaque ARGB colours; any other state returns 0, which
     * is fully transparent.
     */
    int color(int state){
        int color=0;
        switch (state){
            case 1:
                color=0xFFAC2B2F;
                break;
            case 2:
                color=0xFF00A0E6;
                break;
            case 3:
                color=0xFF8BC322;
                break;
            default: break;

        }
        return color;
    }
    /**
     * Finds the row's views once when the holder is created, so binding needs no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,filedname,time,state;
        LinearLayout layout;
        public ViewHolder(View view) {
            super(view);
            b_2.e(view);
        title=(TextView)view.findViewById(R.id.title);
        filedname=(TextView)view.findViewById(R.id.filedname);
        time=(TextView)view.findViewById(R.id.time);
        state=(TextView)view.findViewById(R.id.state);
        layout=(LinearLayout)view.findViewById(R.id.layout);
        }
    }

}
