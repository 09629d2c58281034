package hnzx.pydaily.multiStateLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import hnzx.pydaily.R;

/**
 * Shows one of four states over the same place: its content (the child given in the layout), an
 * error view with a retry button (R.id.retry), an empty view or a loading view.
 */
public class MultiStateView extends FrameLayout {
    private static final int VIEW_STATE_CONTENT = 0;
    private static final int VIEW_STATE_ERROR = 1;
    private static final int VIEW_STATE_EMPTY = 2;
    private static final int VIEW_STATE_LOADING = 3;

    private final View[] views = new View[4];

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        views[VIEW_STATE_CONTENT] = getChildAt(0);
        views[VIEW_STATE_ERROR] = inflater.inflate(R.layout.msv_error_view, this, false);
        views[VIEW_STATE_EMPTY] = inflater.inflate(R.layout.msv_empty_view, this, false);
        views[VIEW_STATE_LOADING] = inflater.inflate(R.layout.msv_loading_view, this, false);
        for (int state = VIEW_STATE_ERROR; state <= VIEW_STATE_LOADING; state++) {
            addView(views[state]);
        }
        setViewState(VIEW_STATE_CONTENT);
    }

    /** 0 content, 1 error, 2 empty, 3 loading. */
    public void setViewState(int state) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i == state ? VISIBLE : GONE);
        }
    }

    /** The view of a state (0 content, 1 error, 2 empty, 3 loading). */
    public View getView(int state) {
        return views[state];
    }
}
