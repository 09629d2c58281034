// Stand-in for the header/footer RecyclerView adapter wrapper (com.a.a.a.e): shows header views before
// and footer views after the rows of the adapter it wraps.
package com.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class e extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE = -2000000;
    private static final int FOOTER_TYPE = -1000000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public e(RecyclerView.Adapter adapter) {
        inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    /** Adds a header view. */
    public void a(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /** Adds a footer view. */
    public void b(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    /** Removes all footer views. */
    public void c() {
        footers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int rows = inner.getItemCount();
        if (position < headers.size()) return HEADER_TYPE + position;
        if (position >= headers.size() + rows) return FOOTER_TYPE + position - headers.size() - rows;
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size())
            return fixedHolder(headers.get(viewType - HEADER_TYPE));
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size())
            return fixedHolder(footers.get(viewType - FOOTER_TYPE));
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int row = position - headers.size();
        if (row >= 0 && row < inner.getItemCount()) inner.onBindViewHolder(holder, row, payloads);
    }

    static RecyclerView.ViewHolder fixedHolder(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
