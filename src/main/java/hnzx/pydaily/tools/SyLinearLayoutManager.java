package hnzx.pydaily.tools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout for a list nested in a scrolling parent: it shows all its rows and leaves the
 * scrolling to the parent.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
