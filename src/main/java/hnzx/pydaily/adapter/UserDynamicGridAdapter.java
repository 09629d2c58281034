/*
 * Shows the avatars of up to six support entries in a grid and loads each portrait through
 * GlideTools, with a fallback drawable. Tapping an avatar opens that user's dynamic page if the
 * entry has a usable user id. Otherwise it shows a toast saying a guest's page can't be viewed.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseAdapter;
import hnzx.pydaily.mine.ActivityUserDynamic;
import hnzx.pydaily.responbean.GetDynamicShareListBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.view.CircularImage;

public class UserDynamicGridAdapter extends MyBaseAdapter<GetDynamicShareListBean.Supportlist> {

    public UserDynamicGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells. A list of 10 reports 6, a list of 4 reports 4, and a null
        // list reports 0.
        return mList == null ? 0 : mList.size() <= 6 ? mList.size() : 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.layout_user_dynamic_grid_item, null);

            holder = new ViewHolder();

            holder.img = (CircularImage) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            // A reused row carries the holder stored as its tag when it was inflated, so
            // findViewById runs only once per row.
            holder = (ViewHolder) convertView.getTag();
        }

        final GetDynamicShareListBean.Supportlist supportlist = mList.get(position);

        // dongtai_touxian is the drawable shown when the portrait can't be loaded.
        GlideTools.Glide(mContext,supportlist.portrait,
                holder.img,R.drawable.dongtai_touxian);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, empty or "0" id is treated as a guest, so only other ids reach parseInt.
                // The parsed value is sent as an int extra named userid.
                if(supportlist.userid != null && supportlist.userid.length() >= 1 && !supportlist.userid.equals("0")){
                    Intent intent = new Intent(mContext,ActivityUserDynamic.class);
                    intent.putExtra("userid", Integer.parseInt(supportlist.userid));
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                }else {
                    Toast.makeText(mContext,"暂无法查看游客个人动态",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {

        CircularImage img;

    }
}
