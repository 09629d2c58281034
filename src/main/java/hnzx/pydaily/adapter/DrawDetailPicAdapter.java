/*
 * Supplies one page per string in mRsps, creating a new ImageView for each page. The image is
 * stretched to the page with FIT_XY and loaded through GlideTools, with banner_default as the
 * placeholder. notifyData replaces the list and refreshes the pages.
 */
package hnzx.pydaily.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class DrawDetailPicAdapter extends d {
    List<String> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        // mRsps starts as an empty list, so the count is 0 before notifyData.
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView img = new ImageView(container.getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideTools.GlideNofit(mRsps.get(position), img, R.drawable.banner_default);
        return img;
    }

    public void notifyData(List<String> mRsps) {
        // Keeps the passed list itself.
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }
}
