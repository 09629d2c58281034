/*
 * Fills the flow layout with one view per adapter item and gives each view a click handler. A
 * click first runs select, which checks the clicked view, unchecks every other Checkable child and
 * passes a one-element set to the select listener. It then reports the click to the tag listener.
 * Both listeners are read when the click happens, so they may be set before or after setAdapter.
 */
package hnzx.pydaily.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.Collections;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A click on a tag reports it to the click listener and
 * selects it (one tag at a time): the tag is checked, when it is Checkable, and the select
 * listener gets its position.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        /**
         * This class ignores the returned value.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        /**
         * Calls from this class always pass a single-element set holding the clicked position.
         */
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Replaces any earlier tags, so a second setAdapter drops the old views along with their
        // handlers.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // Each handler keeps its own copy of the index, which the anonymous class needs as a
            // final variable.
            final int position = i;
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection runs before the tag listener, so that listener already sees the
                    // new checked states.
                    select(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            // Gives each tag wrap-content size and zero margins in place of any params the
            // adapter's view carried.
            addView(tag, new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void select(int position) {
        // A child's index equals its adapter position because setAdapter removes all views and
        // then adds them in order.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(i == position);
            }
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(Collections.singleton(position));
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
