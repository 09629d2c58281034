/*
 * Draws one round avatar per supporter. Rows come from MyBaseAdapter's mList, and getView inflates
 * layout_user_dynamic_head_item through the inherited inflater when nothing is recycled. It then
 * loads the supporter's portrait into the CircularImage through GlideTools.Glide, passing
 * dongtai_touxian.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseAdapter;
import hnzx.pydaily.responbean.GetDynamicShareListBean;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;
import hnzx.pydaily.view.CircularImage;

/**
 * All supporter avatars of a dynamic; the host screen opens the tapped user's dynamics.
 */
public class UserDynamicHeadGridAdapter extends MyBaseAdapter<GetDynamicShareListBean.Supportlist> {

    public UserDynamicHeadGridAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_user_dynamic_head_item, parent, false);
        }
        CircularImage img = VHUtil.ViewHolder.get(convertView, R.id.img);
        GlideTools.Glide(mContext, mList.get(position).portrait, img, R.drawable.dongtai_touxian);
        return convertView;
    }
}
