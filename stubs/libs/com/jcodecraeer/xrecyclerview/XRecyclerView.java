// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView with pull-to-refresh at the
// top and load-more at the end of the list. It shows its state in a header and a footer row and calls
// its loading listener for refresh and load-more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    /** Loading listener. */
    public interface a_2 {
        void onRefresh();

        void onLoadMore();
    }

    private a_2 listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private Wrapper wrapper;
    private float lastY = -1;

    private final int refreshHeight;
    private final LinearLayout refreshHeader;
    private final ImageView arrow;
    private final TextView refreshText;
    private final TextView footer;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        refreshHeader.addView(arrow);
        refreshText = new TextView(context);
        refreshText.setText("下拉刷新");
        refreshHeader.addView(refreshText);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footer.setPadding(0, pad, 0, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setLoadingListener(a_2 listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) loadingMore = false;
        showFooter();
    }

    /** The stand-in has one progress look, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The stand-in has one progress look, so the style is not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    /**
     * In this stub the empty view becomes a row in place of the adapter's rows while the list
     * stays visible, unlike the library, which shows the empty view and hides the whole list when
     * the adapter has no rows.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    /** Adds a header view above the rows. */
    public void p(View header) {
        headers.add(header);
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    /** Starts a refresh as if the list had been pulled down (true), or ends it (false). */
    public void setRefreshing(boolean refresh) {
        // This stub starts a refresh even with pull refresh disabled or no listener set, unlike
        // the library, which acts on true only when pull refresh is enabled and a listener is set.
        if (refresh) startRefresh();
        else I();
    }

    /** Refresh finished. */
    public void I() {
        // Here the header drops to zero height at once, with no finished state or animation,
        // unlike the library, which shows a done state and scrolls the header back.
        refreshing = false;
        refreshText.setText("下拉刷新");
        arrow.setVisibility(VISIBLE);
        setHeaderHeight(0);
    }

    /** Load-more finished. */
    public void F() {
        loadingMore = false;
        showFooter();
    }

    /** There is nothing more to load. */
    public void H() {
        loadingMore = false;
        noMore = true;
        showFooter();
    }

    public void setIsnomore(boolean isNoMore) {
        noMore = isNoMore;
        showFooter();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        wrapper = new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapper != null && wrapper.isRow(position) ? 1 : grid.getSpanCount();
                }
            });
        }
        super.setLayoutManager(layout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) lastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger's travel is halved here, unlike the library, which divides it by
                // three, so this stub's header reaches the refresh height with a shorter pull.
                float dy = (ev.getRawY() - lastY) / 2;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1)) {
                    int height = Math.max(0, refreshHeader.getLayoutParams().height + (int) dy);
                    setHeaderHeight(height);
                    refreshText.setText(height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                    arrow.setRotation(height >= refreshHeight ? 180 : 0);
                    if (height > 0) return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight) startRefresh();
                    else setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    private void checkLoadMore() {
        // This stub checks on every downward scroll as well as on idle, needs no overflow of the
        // screen, and works only under a LinearLayoutManager, so staggered grids never load more,
        // unlike the library, which checks when scrolling settles and also handles staggered
        // grids.
        if (listener == null || !loadingMoreEnabled || refreshing || loadingMore || noMore || wrapper == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (wrapper.inner.getItemCount() > 0 && last >= wrapper.getItemCount() - 2) {
            loadingMore = true;
            showFooter();
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        arrow.setVisibility(GONE);
        refreshText.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
        if (listener != null) listener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        refreshHeader.getLayoutParams().height = height;
        refreshHeader.requestLayout();
    }

    private void showFooter() {
        boolean shown = loadingMoreEnabled && (loadingMore || noMore);
        footer.setText(loadingMore ? "正在加载..." : noMore ? "没有更多了" : "");
        footer.getLayoutParams().height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footer.requestLayout();
    }

    /** Rows: refresh header, header views, the adapter's rows (or the empty view), load-more footer. */
    private class Wrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int REFRESH_TYPE = -3000000;
        private static final int FOOTER_TYPE = -3000001;
        private static final int EMPTY_TYPE = -3000002;
        private static final int HEADER_TYPE = -4000000;

        final RecyclerView.Adapter inner;

        Wrapper(RecyclerView.Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + first(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + first(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    if (emptyView != null) notifyDataSetChanged();
                    else notifyItemRangeInserted(start + first(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    if (emptyView != null) notifyDataSetChanged();
                    else notifyItemRangeRemoved(start + first(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        int first() {
            return 1 + headers.size();
        }

        int rows() {
            int count = inner.getItemCount();
            return count == 0 && emptyView != null ? 1 : count;
        }

        boolean isRow(int position) {
            return position >= first() && position < first() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return first() + rows() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return REFRESH_TYPE;
            if (position < first()) return HEADER_TYPE + position - 1;
            if (position == getItemCount() - 1) return FOOTER_TYPE;
            if (inner.getItemCount() == 0) return EMPTY_TYPE;
            return inner.getItemViewType(position - first());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == REFRESH_TYPE) return fixed(refreshHeader);
            if (viewType == FOOTER_TYPE) return fixed(footer);
            if (viewType == EMPTY_TYPE) return fixed(emptyView);
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size())
                return fixed(headers.get(viewType - HEADER_TYPE));
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (isRow(position)) inner.onBindViewHolder(holder, position - first(), payloads);
        }

        private RecyclerView.ViewHolder fixed(View view) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
