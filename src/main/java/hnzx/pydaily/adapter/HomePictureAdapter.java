package hnzx.pydaily.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of ready-made views (the emoji grids of the host composer), one view per page.
 */
public class HomePictureAdapter extends PagerAdapter {
    List<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Keeps the caller's list by reference and redraws the pages.
     */
    public void notifyDataSetChanged(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }
}
