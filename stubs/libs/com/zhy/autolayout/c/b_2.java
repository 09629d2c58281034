// Stand-in for AutoLayout's size utility (com.zhy.autolayout.c.b_2): scales px sizes written for a
// 720 px wide design to the width of this screen.
package com.zhy.autolayout.c;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class b_2 {

    static final int DESIGN_WIDTH = 720;

    /** Views already scaled, so that no view is scaled twice. */
    private static final Map<View, Boolean> scaled = new WeakHashMap<>();

    /** Scales the width and height of the view. */
    public static void a(View view) {
        if (scaled.put(view, Boolean.TRUE) != null) return;
        float f = factor(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * f);
            if (lp.height > 0) lp.height = Math.round(lp.height * f);
        }
    }

    /** Scales size, margins, padding and text size of the view and of every view inside it. */
    public static void e(View view) {
        if (!scaled.containsKey(view)) {
            a(view);
            float f = factor(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins(Math.round(mp.leftMargin * f), Math.round(mp.topMargin * f),
                        Math.round(mp.rightMargin * f), Math.round(mp.bottomMargin * f));
            }
            view.setPadding(Math.round(view.getPaddingLeft() * f), Math.round(view.getPaddingTop() * f),
                    Math.round(view.getPaddingRight() * f), Math.round(view.getPaddingBottom() * f));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * f);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                e(group.getChildAt(i));
            }
        }
    }

    private static float factor(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / (float) DESIGN_WIDTH;
    }
}
