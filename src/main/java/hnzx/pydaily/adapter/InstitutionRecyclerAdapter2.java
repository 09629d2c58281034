/*
 * Lists institutions so the user can pick one to ask a question. Tapping a row's button ends the
 * hosting Activity with result code 111 and returns the item and a stored cid. Tapping elsewhere
 * on the row opens ActivityInstituDetails for that item. The cid arrives through addData and is
 * only carried back to the caller, not shown.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.goverment.ActivityInstituDetails;
import hnzx.pydaily.goverment.ActivityQuestion;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.io.Serializable;
import java.util.List;

public class InstitutionRecyclerAdapter2 extends MyBaseRecyclerAdapter<GetInstitutionsListRsp> {

    public InstitutionRecyclerAdapter2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_institution_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final GetInstitutionsListRsp item = mList.get(position);
        // Uses the same square icon sizing as the subscription list: 12 percent of the screen
        // width, so 1080 px gives 129.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        params.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        params.height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        // mContext must be an Activity, or the casts throw ClassCastException. setResult runs
        // before finish, so code 111, the item as "Bean" and cid reach whichever screen launched
        // this one for a result.
        viewHolder.isorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return the chosen institution to the calling question screen
                Intent intent = new Intent(mContext, ActivityQuestion.class);
                intent.putExtra("Bean", (Serializable) mList.get(position));
                intent.putExtra("cid", cid);
                ((Activity) mContext).setResult(111, intent);
                ((Activity) mContext).finish();
            }
        });
        GlideTools.GlideGif(mContext, item.icon, viewHolder.icon, R.drawable.zhibo_top_pic);
        viewHolder.name.setText(item.name);
        viewHolder.ordernum.setText("订阅量：" + item.ordernum);
        // The button always shows the ask image, whatever the item's isorder value.
        viewHolder.isorder.setBackgroundResource(R.drawable.zw_tiwen);
        viewHolder.layout.setOnClickListener(new viewClick(position));
    }

    /**
     * Opens the details screen with only the "Bean" extra; no ismediaself extra is passed.
     */
    class viewClick implements View.OnClickListener {
        int position;

        public viewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ActivityInstituDetails.class);
            intent.putExtra("Bean", (Serializable) mList.get(position));
            IntentUtils.getInstance().startActivity(mContext, intent);
        }
    }

    /**
     * Stores the cid that is returned with a picked item, then rebinds every row.
     */
    public void addData(List<GetInstitutionsListRsp> list, int cid) {
        this.cid = cid;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView ordernum;
        TextView isorder;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            b_2.e(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            ordernum = (TextView) view.findViewById(R.id.ordernum);
            isorder = (TextView) view.findViewById(R.id.isorder);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    /**
     * Stays 0 until addData is called, so a pick made before then returns cid 0.
     */
    int cid;
}
