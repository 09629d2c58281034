/*
 * Builds one page per news picture entry. Each page shows the image, title, a "current/total"
 * counter and an optional category tag, and a tap on the page is handed to NewsClickListener. type
 * maps an article type to tag text, and isGone decides which types may show it. The tag appears
 * only when both agree and the text is non-empty. notifyData swaps in a new entry list and
 * refreshes.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.WebActivity;
import hnzx.pydaily.responbean.GetNewsPictureRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.NewsClickListener;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareRollAdapter extends d {
    List<GetNewsPictureRsp> mRsps = new ArrayList<>();
    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        View inflate = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_squareroll, null);
        // The whole page is clickable, and the listener gets newsid, connectid, linktype,
        // articletype and connecturl from this entry.
        inflate.setOnClickListener(new NewsClickListener(mRsps.get(position).newsid,
                mRsps.get(position).connectid,mRsps.get(position).linktype,
                mRsps.get(position).articletype,mRsps.get(position).connecturl));
        TextView size = (TextView) inflate.findViewById(R.id.size);
        TextView position1 = (TextView) inflate.findViewById(R.id.position);
        ImageView img = VHUtil.ViewHolder.get(inflate, R.id.img);
        TextView title = VHUtil.ViewHolder.get(inflate, R.id.title);
        TextView classtype = VHUtil.ViewHolder.get(inflate, R.id.classtype);
        GlideTools.GlideNofit(mRsps.get(position).breviaryimges,img,R.drawable.banner_default);
        if(mRsps.get(position).title != null)
            title.setText(mRsps.get(position).title);
        // The counter is 1-based; position 0 of 5 entries shows "1/" followed by "5".
        position1.setText(position + 1+"/");
        size.setText(String.valueOf(getCount()));
        classtype.setText(type(mRsps.get(position).articletype,mRsps.get(position).CustomizeTag));
        // The tag is visible only when isGone returns true and the label is non-empty. Type 16
        // with a null CustomizeTag gives empty text and stays hidden, and type 3 has a label but
        // isGone returns false, so it is hidden too.
        classtype.setVisibility(isGone(mRsps.get(position).articletype)
                && !TextUtils.isEmpty(classtype.getText())?View.VISIBLE:View.GONE);
        return inflate;
    }
    /**
     * Empties the previous list object, then takes the caller's list as the backing list.
     */
    public void notifyData(List<GetNewsPictureRsp> mRsps) {
        this.mRsps.clear();
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }
    /**
     * Returns the tag text for each known article type; types 3 and 11 share the same label, type
     * 16 uses CustomizeTag, and unlisted types give an empty string.
     */
    private String type(int articleType,String customizetag) {
        String type = "";
        switch (articleType) {

            case 1:
                type = "调查";
                break;
            case 2:
                type = "报名";
                break;
            case 17:
                type = "政务资讯";
                break;
            case 18:
                type = "政务问答";
                break;
            case 16:
                if (customizetag != null) {
                    type = customizetag;
                }else {
                    type = "";
                }
                break;
            case 5:
                type = "直播";
                break;
            case 6:
                type = "活动";
                break;
            case 14:
                type = "投票";
                break;
            case 4:
                type = "抽奖";
                break;
            case 3:
                type = "专题";
                break;
            case 13:
                type = "广告";
                break;
            case 11:
                type = "专题";
                break;
            case 9:
                type = "视频";
                break;
            case 10:
                type = "图集";
                break;
        }
        return type;
    }
    /**
     * Returns true for every type that type() labels except 3, and false for unlisted types;
     * getView uses true to allow the tag to show.
     */
    private boolean isGone(int articleType) {
        boolean type = false;
        switch (articleType) {
            case 1:
                type = true;
                break;
            case 2:
                type = true;
                break;
            case 17:
                type = true;
                break;
            case 18:
                type = true;
                break;
            case 16:
                type = true;
                break;
            case 5:
                type = true;
                break;
            case 6:
                type = true;
                break;
            case 14:
                type = true;
                break;
            case 4:
                type = true;
                break;
            case 13:
                type = true;
                break;
            case 11:
                type = true;
                break;
            case 9:
                type = true;
                break;
            case 10:
                type = true;
                break;

        }
        return type;
    }




    /**
     * Opens connecturl in WebActivity only when it is non-empty and starts with "http"; any other
     * value does nothing.
     */
    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(mRsps.get(position).connecturl)){
                if(mRsps.get(position).connecturl.contains("type")){
                }
                if(mRsps.get(position).connecturl.startsWith("http")){
                    Intent intent = new Intent(v.getContext(), WebActivity.class);
                    intent.putExtra(BaseConstant.WEBURL, mRsps.get(position).connecturl);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                }
            }
        }
    }
}
