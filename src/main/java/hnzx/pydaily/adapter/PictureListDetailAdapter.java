/*
 * Supplies ViewPager pages for a picture set. instantiateItem builds a new PhotoView for the asked
 * position, gives it the tap listener passed to the constructor, loads that picture's imagesUrl
 * through GlideTools and adds it to the container at full size. destroyItem takes the view out
 * again, so a page view is never reused. addPictureData swaps in a whole new list, which getCount
 * and getitem then read.
 */
package hnzx.pydaily.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import hnzx.pydaily.responbean.GetAtlasDetialRsp;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages of a picture set: one PhotoView per picture, created when a page is needed and removed
 * when destroyed.
 */
public class PictureListDetailAdapter extends PagerAdapter {
    List<GetAtlasDetialRsp> pictureLis = new ArrayList<>();
    PhotoViewAttacher.OnPhotoTapListener listener;

    public PictureListDetailAdapter(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pictureLis.size();
    }

    public GetAtlasDetialRsp getitem(int position) {
        return pictureLis.get(position);
    }

    /**
     * The PhotoView returned here is both the page key and the page view, which is what the
     * identity test in isViewFromObject relies on.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(listener);
        GlideTools.GlideNoId(pictureLis.get(position).imagesUrl, photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Keeps the caller's list by reference and makes the pager count its pages again.
     */
    public void addPictureData(List<GetAtlasDetialRsp> arr1) {
        pictureLis = arr1;
        notifyDataSetChanged();
    }
}
