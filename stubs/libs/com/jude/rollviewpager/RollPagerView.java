// Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager): a ViewPager showing its adapter's
// pages that rolls on to the next page on a timer, pausing while touched.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class RollPagerView extends FrameLayout {

    static final long ROLL_DELAY = 3000;

    private final ViewPager pager;
    private View hintView;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        // This stub reads no XML attributes and shows no hint until one is set, with the delay
        // fixed at three seconds, unlike the library, which reads its play delay and hint settings
        // from the layout.
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    /** Shows the given hint over the bottom of the pages; null shows none. */
    public void setHintView(View hint) {
        if (hintView != null) removeView(hintView);
        hintView = hint;
        if (hint != null) addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(roll);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(roll);
            postDelayed(roll, ROLL_DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(roll);
        postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
