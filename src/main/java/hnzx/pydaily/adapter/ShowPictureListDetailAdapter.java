/*
 * Pages through full-size zoomable pictures from a list of URLs or paths. Each page is a fresh
 * PhotoView that shares one tap listener; instantiateItem adds it to the pager and destroyItem
 * removes it. Because the view itself serves as the page key, isViewFromObject compares by
 * identity.
 */
package hnzx.pydaily.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPictureListDetailAdapter extends  PagerAdapter {
    List<String> pictureLis = new ArrayList<>();
    PhotoViewAttacher.OnPhotoTapListener listener;

    public ShowPictureListDetailAdapter(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pictureLis.size();
    }

    public String getitem(int position) {
        return pictureLis.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(listener);
        GlideTools.GlideNoId(pictureLis.get(position),photoView);
        container.addView(photoView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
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

    public void addPictureData(List<String> arr1) {
        // getItemPosition is not overridden, so pages already built keep their images after the
        // swap; only pages created afterwards load from the new list.
        pictureLis = arr1;
        notifyDataSetChanged();
    }
}
