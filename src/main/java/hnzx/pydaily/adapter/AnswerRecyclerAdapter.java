/*
 * Shows question rows from mList, which is inherited from MyBaseRecyclerAdapter. Each row has a
 * title, a "field·class" label, a release time and a four-step progress strip. The first state + 1
 * steps of the strip are checked. Tapping a row opens ActivityRequestDetails for that questionid
 * through IntentUtils.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.goverment.ActivityRequestDetails;
import hnzx.pydaily.responbean.GetInstitutionsQuestionlistRsp;
import hnzx.pydaily.slidingback.IntentUtils;

public class AnswerRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsQuestionlistRsp> {

    public AnswerRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(mList.get(position).title);
        viewHolder.filedname.setText(mList.get(position).filedname + "·" + mList.get(position).classname);
        viewHolder.time.setText(mList.get(position).releasetime);
        // All four steps are cleared first, because a recycled holder would otherwise keep checks
        // from an earlier row.
        viewHolder.state[0].setChecked(false);
        viewHolder.state[1].setChecked(false);
        viewHolder.state[2].setChecked(false);
        viewHolder.state[3].setChecked(false);
        // state 0 checks step one and state 3 checks all four; a negative state checks none, and
        // state must not exceed 3 for the four-slot array.
        for (int i = 0; i < mList.get(position).state + 1; i++) {
            viewHolder.state[i].setChecked(true);
        }
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityRequestDetails.class);
                // The position is captured at bind time, and mList is read again when the click
                // happens.
                intent.putExtra("questionid", mList.get(position).questionid);
                IntentUtils.getInstance().startActivity(view.getContext(), intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView filedname;
        TextView time;
        LinearLayout layout;
        /**
         * Steps in display order, mapped from state1 to state4.
         */
        CheckedTextView[] state = new CheckedTextView[4];

        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            filedname = (TextView) itemView.findViewById(R.id.filedname);
            time = (TextView) itemView.findViewById(R.id.time);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            state[0] = (CheckedTextView) itemView.findViewById(R.id.state1);
            state[1] = (CheckedTextView) itemView.findViewById(R.id.state2);
            state[2] = (CheckedTextView) itemView.findViewById(R.id.state3);
            state[3] = (CheckedTextView) itemView.findViewById(R.id.state4);
        }
    }
}
