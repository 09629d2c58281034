/*
 * Lists institutions or media accounts with an icon, name, subscriber count and subscribe button,
 * and lets a logged-in user toggle the subscription. The mode stored by addData is read on each
 * tap. Mode 3 means media: subscribing sends SetMediaUserorderReq and the row opens
 * ActivityInfoList. Any other value uses SetInstitutionsMemberorderReq and ActivityInstituDetails.
 * The button sends the opposite of the item's isorder; req stores that value only when the server
 * reports state 1, then calls the RefreshList host.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.goverment.ActivityInfoList;
import hnzx.pydaily.goverment.ActivityInstituDetails;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.requestbean.SetInstitutionsMemberorderReq;
import hnzx.pydaily.requestbean.SetMediaUserorderReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.responbean.SetInstitutionsMemberorderRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.io.Serializable;
import java.util.List;

public class InstitutionRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsListRsp> {
    /**
     * Host callback, invoked after a successful subscription toggle without a null check.
     */
    RefreshList mListener;

    public InstitutionRecyclerAdapter(Context context, RefreshList mListner) {
        super(context);
        this.mListener = mListner;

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
        // The cast assumes the icon's parent is a LinearLayout. The icon becomes a square 12
        // percent of the screen width, truncated by the int cast; for example, 1080 px gives
        // 129.6, then 129.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        params.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        params.height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        // New listeners are made on each bind, so each one carries the position this holder
        // currently shows.
        viewHolder.isorder.setOnClickListener(new order(position));
        GlideTools.GlideGif(mContext, item.icon, viewHolder.icon, R.drawable.zhibo_top_pic);
        viewHolder.name.setText(item.name);
        viewHolder.ordernum.setText("订阅量：" + item.ordernum);
        // An isorder of 0 shows the subscribe image; any other value shows the unsubscribe image.
        viewHolder.isorder.setBackgroundResource(item.isorder == 0 ? R.drawable.zw_dingyue : R.drawable.zw_tuiding);
        viewHolder.layout.setOnClickListener(new viewClick(position));

    }

    class viewClick implements View.OnClickListener {
        int position;

        public viewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            // Both target screens receive the whole item as "Bean"; the cast needs the item to be
            // Serializable at run time, or it throws ClassCastException.
            if (ismediaself == 3) {
                intent = new Intent(mContext, ActivityInfoList.class);
                intent.putExtra("Bean", (Serializable) mList.get(position));
                intent.putExtra("ismediaself", ismediaself);
                IntentUtils.getInstance().startActivity(mContext, intent);
            } else {

                intent = new Intent(mContext, ActivityInstituDetails.class);
                intent.putExtra("Bean", (Serializable) mList.get(position));
                intent.putExtra("ismediaself", ismediaself);
                IntentUtils.getInstance().startActivity(mContext, intent);
            }
        }
    }

    /**
     * Records the mode that both click listeners read at tap time.
     */
    public void addData(List<GetInstitutionsListRsp> list, int ismediaself) {
        this.ismediaself = ismediaself;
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
     * Handles the subscribe button for a fixed position; a logged-out user is sent to
     * LoginActivity and no request is made.
     */
    class order implements View.OnClickListener {
        int position;

        public order(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {//是否订阅 0未1已
            if (!App.getInstance().isLogin()) {
                IntentUtils.getInstance().startActivity(mContext, new Intent(mContext, LoginActivity.class));

            } else {
                if (ismediaself == 3) {
                    SetMediaUserorderReq request = new SetMediaUserorderReq();
                    request.userid = App.getInstance().getLoginUser().userid;
                    request.mediaid = mList.get(position).id;
                    // An isorder of 0 (not subscribed) gives type 1 to subscribe; anything else
                    // gives 0 to unsubscribe. The same value goes to req so it can be stored on
                    // success.
                    request.type = mList.get(position).isorder == 0 ? 1 : 0;
                    App.getInstance().Log.d(JSON.toJSON(request));
                    // Both request kinds share one listener typed for
                    // SetInstitutionsMemberorderRsp, so the media reply is read through that
                    // type's state and msg fields.
                    App.getInstance().requestJsonData(request, new req(position, mList.get(position).isorder == 0 ? 1 : 0), null);
                } else {
                    SetInstitutionsMemberorderReq request = new SetInstitutionsMemberorderReq();
                    request.userid = App.getInstance().getLoginUser().userid;
                    request.institutionid = mList.get(position).id;
                    request.type = mList.get(position).isorder == 0 ? 1 : 0;
                    App.getInstance().Log.d(JSON.toJSON(request));
                    App.getInstance().requestJsonData(request, new req(position, mList.get(position).isorder == 0 ? 1 : 0), null);
                }
            }
        }
    }

    /**
     * Applies the server's answer for one item. It reads data's first element, so data must hold
     * at least one, and that element's msg is shown as a long toast whether or not the change took
     * effect.
     */
    class req implements Response.Listener<BaseBeanRsp<SetInstitutionsMemberorderRsp>> {
        int position;
        int type;

        public req(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetInstitutionsMemberorderRsp> response) {
            // Only state 1 counts as success; any other state leaves isorder unchanged, so the
            // button keeps its old image.
            if (response.data.get(0).state == 1) {
                mList.get(position).isorder = type;
                // Passing the current ismediaself keeps the mode, so later taps in this adapter
                // take the same branches.
                addData(mList, ismediaself);
                mListener.onClick();
            }
            Toast.makeText(mContext, response.data.get(0).msg, Toast.LENGTH_LONG).show();
        }
    }

    public interface RefreshList {
        void onClick();
    }

    /**
     * Mode set by addData: 3 selects the media path, and any other value, including the default 0,
     * selects the institution path.
     */
    int ismediaself;
}
