/*
 * Stacks a header, the content and a footer, and shifts all three by offset so that a drag moves
 * them together. A drag at the content's top or end becomes an offset of half the finger's travel.
 * On release the layout either settles into refreshing or loading and calls the listener, or
 * springs back to 0. From release until 500 ms after the listener reports back, state blocks new
 * pulls.
 */
package hnzx.pydaily.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull to refresh and pull to load more around one content view (the child given in the layout):
 * pulled down at its top past the header's height it refreshes, pulled up at its end past the
 * footer's height it loads more. The listener does the work and reports back with
 * refreshFinish / loadmoreFinish (0 success, else failure).
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * SUCCEED and INIT share 0 but mean different things: SUCCEED is a result code passed in by
     * the listener, INIT is the idle state.
     */
    private static final int SUCCEED = 0;
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /**
     * DONE: the result text is showing and pulls stay blocked until the delayed reset.
     */
    private static final int DONE = 3;

    private View content;
    private final TextView header;
    private final TextView footer;
    /**
     * The distance a finger must move before a drag counts as a pull.
     */
    private final int touchSlop;
    /**
     * It is created on the thread that builds the view, so the delayed reset runs on that thread
     * too.
     */
    private final Handler handler = new Handler();
    private OnRefreshListener onRefreshListener;
    private int state = INIT;
    /** Offset of the content: above 0 pulled down (header shows), below 0 pulled up. */
    private int offset;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context, "下拉刷新");
        footer = bar(context, "上拉加载更多");
    }

    private static TextView bar(Context context, String text) {
        TextView bar = new TextView(context);
        // 16 dp of padding above and below the text; at density 2 that is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(0, padding, 0, padding);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setText(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        // The bars are added after the content, so the content stays child 0.
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** Ends a refresh: shows the result for a moment, then hides the header. */
    public void refreshFinish(int refreshResult) {
        header.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    /** Ends a load: shows the result for a moment, then hides the footer. */
    public void loadmoreFinish(int loadResult) {
        footer.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    private void finish() {
        state = DONE;
        // Pulls stay blocked for 500 ms so the result text can be read; then the state returns to
        // idle and the bars move out of view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = INIT;
                moveTo(0);
            }
        }, 500);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        // Nothing is moved here; onLayout places all three views from the new offset.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Takes the gesture only when idle and only once the drag passes the slop toward
                // an edge the content cannot scroll past: downward with the content at its top, or
                // upward with it at its end.
                if (state == INIT && ((dy > touchSlop && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && !content.canScrollVertically(1)))) {
                    // Measuring from here keeps the offset from jumping by the slop distance on
                    // the first move.
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claiming the down event makes the moves that follow come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == INIT) {
                    // half the finger's way, so the pull feels heavy
                    int pull = (int) (event.getY() - downY) / 2;
                    if (pull > 0 && !content.canScrollVertically(-1)) {
                        // The label flips once the pull reaches the header's full height, the same
                        // test used on release; 200 px of finger travel gives a pull of 100.
                        header.setText(pull >= header.getHeight() ? "释放立即刷新" : "下拉刷新");
                        moveTo(pull);
                    } else if (pull < 0 && !content.canScrollVertically(1)) {
                        footer.setText(-pull >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
                        moveTo(pull);
                    } else {
                        // Dragging back past the start point, or toward an edge the content can
                        // still scroll, returns to 0.
                        moveTo(0);
                    }
                }
                // Moves are consumed even while busy, but they change nothing until the state is
                // back to idle.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == INIT) {
                    // offset > 0 keeps a header of height 0 (not yet measured) from starting a
                    // refresh on a tap with no pull.
                    if (offset >= header.getHeight() && offset > 0) {
                        state = REFRESHING;
                        header.setText("正在刷新...");
                        // The header is held fully in view while the listener works.
                        moveTo(header.getHeight());
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else if (-offset >= footer.getHeight() && offset < 0) {
                        state = LOADING;
                        footer.setText("正在加载...");
                        moveTo(-footer.getHeight());
                        if (onRefreshListener != null) {
                            onRefreshListener.onLoadMore(this);
                        }
                    } else {
                        // A pull short of the bar's height springs back without calling the
                        // listener.
                        moveTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        // The content gets exactly this layout's size, so at offset 0 it fills the layout; the
        // bars take their natural height at full width.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(width, unspecified);
        footer.measure(width, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header sits just above the content and the footer just below, both outside the
        // visible area at offset 0; with a 60 px header, offset 60 shows the header at 0 to 60 and
        // pushes the content down by 60.
        header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        content.layout(0, offset, width, offset + height);
        footer.layout(0, offset + height, width, offset + height + footer.getMeasuredHeight());
    }
}
