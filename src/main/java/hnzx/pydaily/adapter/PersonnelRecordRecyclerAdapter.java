/*
 * Shows a person's record as rows of year, month and position text, taken from the items in the
 * inherited mList. The rows are display-only, with no click handling attached.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.responbean.GetInstitutionsDetailLvLiRsp;

public class PersonnelRecordRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsDetailLvLiRsp.Infolist> {
    public PersonnelRecordRecyclerAdapter(Context context) {
        super(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_item, parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GetInstitutionsDetailLvLiRsp.Infolist mBaseBean =  mList.get(position);
        ViewHolder viewHolder=(ViewHolder) holder;
        // A fixed unit suffix is appended to both the year and the month. The concatenation turns
        // any value into text, so a null field shows as the word null followed by the suffix.
        viewHolder.year.setText(mBaseBean.year+ "年");
        viewHolder.month.setText(mBaseBean.month + "月");
        // positions is passed straight to setText with nothing appended.
        viewHolder.content.setText(mBaseBean.positions);
    }
    public static   class ViewHolder extends RecyclerView.ViewHolder {
        TextView year ;
        TextView month ;
        TextView content;
        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            year = (TextView) itemView.findViewById(R.id.year);
            month = (TextView) itemView.findViewById(R.id.month);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
