/*
 * Shows a grid of round avatars for the users in a praise list, loaded through GlideTools. Tapping
 * an avatar opens that user's dynamic page when someone is logged in, or the login screen
 * otherwise. notifyData swaps the list wholesale.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.mine.ActivityUserDynamic;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.responbean.GetSourcePraiselistRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class ShowMoreHeaderAdapter extends BaseAdapter {
    List<GetSourcePraiselistRsp.SupportlistBean> image = new ArrayList<>();
    /**
     * Taken from the parent on every getView and used by the click listener to start activities. A
     * click needs a drawn item, so it is always set before any click.
     */
    Context context;

    @Override
    public int getCount() {
        return image.size();
    }

    @Override
    public GetSourcePraiselistRsp.SupportlistBean getItem(int position) {
        return image.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, which is harmless because stable ids are not used.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        if (convertView==null)convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_interact_picture_item,null);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        GlideTools.GlideRound(getItem(position).portrait,img,R.drawable.dianzan_touxiang);
        // A new listener is attached on each bind, so a recycled view always carries its current
        // position.
        convertView.setOnClickListener(new ClickListener(position));
        return convertView;
    }

    public void notifyData(List<GetSourcePraiselistRsp.SupportlistBean> image1) {
        // Keeps the caller's list object. Replacing it wholesale, not merging, is the only way
        // data changes.
        this.image = image1;
        notifyDataSetChanged();
    }

    private class ClickListener implements View.OnClickListener {
        int position;

        public ClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Login state is checked when the avatar is tapped, not when it is bound.
            if (App.getInstance().isLogin()){
                Intent intent = new Intent(context,ActivityUserDynamic.class);
                intent.putExtra("userid",getItem(position).userid);
                IntentUtils.getInstance().startActivity(context,intent);
            }else{
                Intent intent = new Intent(   context, LoginActivity.class  );
                IntentUtils.getInstance().startActivity(context,intent);
            }
        }
    }
}
