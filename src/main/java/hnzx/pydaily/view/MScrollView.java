package hnzx.pydaily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the coin goods detail screen.
 */
public class MScrollView extends ScrollView {

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
