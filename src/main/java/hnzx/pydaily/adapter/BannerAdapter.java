/*
 * Builds one banner page for each GetNewsPictureRsp in a list supplied through notifyData. Each
 * page loads the thumbnail with a banner_default placeholder and shows the title and a "n/"
 * counter with the total. Where one applies, it also shows a type label. A tap is handed to
 * NewsClickListener with the item's news id, connect id, link type, article type and url.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetNewsPictureRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.NewsClickListener;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends d {

    /**
     * Starts empty, so getCount returns 0 until notifyData supplies a list.
     */
    List<GetNewsPictureRsp> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(final ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_banner, null);
        // A new inflated view and a new click listener are created on every getView call.
        view.setOnClickListener(new NewsClickListener(mRsps.get(position).newsid, mRsps.get(position).connectid, mRsps.get(position).linktype, mRsps.get(position).articletype, mRsps.get(position).connecturl));
        ImageView imageView = (ImageView) VHUtil.ViewHolder.get(view, R.id.img);
        TextView title = (TextView) VHUtil.ViewHolder.get(view, R.id.title);
        TextView position2 = (TextView) VHUtil.ViewHolder.get(view, R.id.position);
        TextView size = (TextView) VHUtil.ViewHolder.get(view, R.id.size);
        TextView type = (TextView) VHUtil.ViewHolder.get(view, R.id.type);
        //图片加载
        GlideTools.Glide(container.getContext(), mRsps.get(position).breviaryimges, imageView, R.drawable.banner_default);
        title.setText(mRsps.get(position).title);
        // Position 0 of 5 items shows "1/" here and "5" in the size view, which read together as
        // "1/5".
        position2.setText(position + 1 + "/");
        size.setText(String.valueOf(getCount()));

        type.setText(type(mRsps.get(position).articletype, mRsps.get(position).CustomizeTag));
        // The tag is shown only for a labelled type with non-empty text, so a type 16 with an
        // empty tag stays hidden.
        type.setVisibility(isGone(mRsps.get(position).articletype)
                && !type.getText().toString().equals("") ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Returns true for exactly the eleven article types that type() maps to a label, and false for
     * all others.
     */
    private boolean isGone(int type) {
        if (type == 1 || type == 2 || type == 5 || type == 9 || type == 10 || type == 11 || type == 13 || type == 14 || type == 16 || type == 17 || type == 18)
            return true;
        return false;
    }

    /**
     * Replaces the list reference and asks the base adapter to refresh its pages.
     */
    public void notifyData(List<GetNewsPictureRsp> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }

    /**
     * Any article type without a case returns "", and type 16 uses CustomizeTag, with null treated
     * as "".
     */
    private String type(int articletype, String CustomizeTag) {
        String type = "";
        switch (articletype) {
            case 1:
                type = "调查";
                break;
            case 2:
                type = "报名";
                break;
            case 5:
                type = "直播";
                break;
            case 9:
                type = "视频";
                break;
            case 10:
                type = "图集";
                break;
            case 11:
                type = "专题";
                break;
            case 13:
                type = "广告";
                break;
            case 14:
                type = "投票";
                break;
            case 16: {
                type = CustomizeTag == null ? "" : CustomizeTag;
            }
            break;
            case 17:
                type = "政务资讯";
                break;
            case 18:
                type = "政务问答";
                break;
        }
        return type;
    }
}
