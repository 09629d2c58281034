// Stand-in for Vitamio's OutlineTextView (io.vov.vitamio.widget): subtitle text; its outline is the
// shadow its callers set.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OutlineTextView extends TextView {

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
