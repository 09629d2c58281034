// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): a scrolling strip with one tab
// per page of its ViewPager, titled from the adapter; a tap selects the page and the strip follows it.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds one centred title tab per page of the pager and marks the current page's tab selected, so
 * only the title colour changes. Unlike FlycoTabLayout's SlidingTabLayout, which draws an
 * indicator under the selected tab, this stub draws no indicator, underline or divider.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFE53935;

    private final LinearLayout tabs;
    private final ColorStateList textColors;
    private ViewPager pager;

    /** The layout's android:textColor, by selected state, colours the titles; else red when selected, dark grey when not. */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        textColors = a.hasValue(0) ? a.getColorStateList(0)
                : new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{SELECTED_COLOR, Color.DKGRAY});
        a.recycle();
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        a();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void a() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(textColors);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    /** The title view of tab {@code index}. */
    public TextView a(int index) {
        return (TextView) tabs.getChildAt(index);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
        }
        final View current = tabs.getChildAt(position);
        if (current != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
                }
            });
        }
    }
}
