package hnzx.pydaily.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list that a PullToRefreshLayout pulls: it refreshes when pulled at its top and
 * loads more when pulled at its end.
 */
public class PullableExpandableListView extends ExpandableListView {

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
