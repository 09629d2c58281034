/*
 * Lists discussion replies and, when a row's layout is tapped, opens a DialogUserDynamicChoice
 * whose mode depends on whether the reply belongs to the logged-in user. For the user's own reply
 * (mode 13), a choice sends a delete request for the reply's commentid, and discussListener then
 * calls UpData so the host can reload. For someone else's reply (mode 12), choice 2 opens the
 * report screen. Choice 1 opens a reply dialog for that comment using mBean's subclass and then
 * calls UpData.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseAdapter;
import hnzx.pydaily.dialog.DialogDiscuss;
import hnzx.pydaily.dialog.DialogUserDynamicChoice;
import hnzx.pydaily.mine.DiscussReportActivity;
import hnzx.pydaily.requestbean.BeanSetDiscussDel;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivestatesListBean;
import hnzx.pydaily.responbean.GetDiscussListRsp;
import hnzx.pydaily.responbean.SetDiscussListBean;

public class UserDynamicNewsAdapter extends MyBaseAdapter<GetDiscussListRsp> {

    /**
     * Provides the subclass value passed to DialogDiscuss when replying.
     */
    GetActivestatesListBean mBean;
    /**
     * Host callback, used both after a delete response and after a reply dialog is opened.
     */
    UpData mListener;

    public UserDynamicNewsAdapter(Context context, GetActivestatesListBean mBean, UpData mListener) {
        super(context);
        this.mListener = mListener;
        this.mBean = mBean;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.layout_user_dynamic_news_item, null);

            holder = new ViewHolder();

            holder.name1 = (TextView) convertView.findViewById(R.id.name1);
            holder.name2 = (TextView) convertView.findViewById(R.id.name2);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so both dialog callbacks can read this row's reply after the click.
        final GetDiscussListRsp rsp = mList.get(position);

        holder.name1.setText(rsp.username + " 回复 : ");
        holder.name2.setText(rsp.headname);
        holder.comment.setText(rsp.comment);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The reply's userid is a string, so it is parsed to int before being compared
                // with the login user's id. The result picks the owner menu or the visitor menu.
                if (Integer.parseInt(rsp.userid)  == App.getInstance().getLoginUser().userid) {
                    // mContext must be an Activity here, since both dialogs are built with a cast
                    // to Activity.
                    new DialogUserDynamicChoice((Activity) mContext, 13, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                        @Override
                        public void execute(int first, int choice) {

                            // In mode 13 the first and choice values are not checked, so any
                            // executed choice deletes the reply identified by commentid.
                            BeanSetDiscussDel bean = new BeanSetDiscussDel();
                            bean.id = rsp.commentid;
                            App.getInstance().requestJsonData(bean, new discussListener(), null);
                        }
                    }).show();
                } else {

                    new DialogUserDynamicChoice((Activity) mContext, 12, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                        @Override
                        public void execute(int first, int choice) {

                            if (choice == 2) {
                                // Opens the report screen with no extras.
                                mContext.startActivity(new Intent(mContext, DiscussReportActivity.class));
                            } else if (choice == 1) {

                                // The DYNAMICNEWSDATA tag is passed through to DialogDiscuss along
                                // with the subclass and the comment id.
                                new DialogDiscuss((Activity) mContext, mBean.subclass, rsp.commentid, "DYNAMICNEWSDATA").show();

                                // Runs as soon as the reply dialog is shown, not when a reply is
                                // sent.
                                mListener.execute();
                            }
                        }
                    }).show();
                }


            }
        });

        return convertView;
    }


    private class ViewHolder {

        TextView name1, name2, comment;
        LinearLayout layout;

    }


    /**
     * On any delete response the caller is told to refresh first, then the first message from the
     * response, when there is one, is shown.
     */
    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> setDiscussListBeanBaseBeanRsp) {
            mListener.execute();
            if (setDiscussListBeanBaseBeanRsp.data != null && setDiscussListBeanBaseBeanRsp.data.size() > 0)
                Toast.makeText(mContext, setDiscussListBeanBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Implemented by the host screen to reload its data.
     */
    public interface UpData {
        void execute();
    }

}
