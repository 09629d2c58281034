package hnzx.pydaily.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.rollviewpager.RollPagerView;

/**
 * The rolling pager of the square's top list (two entries a page), a RollPagerView.
 */
public class VerticalRollPagerView extends RollPagerView {

    public VerticalRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
