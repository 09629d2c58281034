// Stand-in for RollViewPager's static pager adapter (com.jude.rollviewpager.a.d): subclasses give the
// page count and build each page's view.
package com.jude.rollviewpager.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class d extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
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

    /** Pages are rebuilt on every data change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
