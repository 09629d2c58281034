/*
 * Supplies the views of a rolling ad strip from a list of ad beans. getView inflates one item per
 * position, fills its image and title, and attaches a click listener that passes the ad's url and
 * isshowhead flag to AdListener. notifyData swaps in the caller's list and calls
 * notifyDataSetChanged, so the count and the views follow the new list.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetAdListRsp;
import hnzx.pydaily.tools.AdListener;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsAdAdapter extends d {


    List<GetAdListRsp> adListRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return adListRsps.size();
    }

    /**
     * The layout is inflated with no parent, and the image is loaded through GlideGif with
     * banner_default as the placeholder.
     */
    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_newslist_item_ad_roll, null);
        view.setOnClickListener(new itemClick(position));
        ImageView img = (ImageView) VHUtil.ViewHolder.get(view, R.id.imgAd);
        TextView title = (TextView) VHUtil.ViewHolder.get(view, R.id.titleAd);
        GlideTools.GlideGif(container.getContext(), adListRsps.get(position).imgurl, img,R.drawable.banner_default);
        title.setText(adListRsps.get(position).pname);
        return view;
    }

    public void notifyData(List<GetAdListRsp> adListRsps) {
        this.adListRsps = adListRsps;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }


        /**
         * The ad is looked up by its stored position only when the view is clicked, so the lookup
         * reads whatever list is current then, not the one the view was built from.
         */
        @Override
        public void onClick(View v) {
            AdListener.clickAd(adListRsps.get(position).url, v.getContext(), adListRsps.get(position).isshowhead, false);
        }
    }

}
