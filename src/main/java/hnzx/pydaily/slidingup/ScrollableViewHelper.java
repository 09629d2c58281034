/*
 * Returns how far a ScrollView, ListView or RecyclerView has scrolled from its top when
 * isSlidingUpward is true, or how far is left to its bottom otherwise. A null view, a list with no
 * children or adapter, or any other view type gives 0. List and RecyclerView values are estimates
 * that treat every item as the height of the visible edge child.
 */
package hnzx.pydaily.slidingup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 计算可滚动视图的滚动距离
 */

public class ScrollableViewHelper {

    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUpward) {
        if (scrollableView == null) {
            return 0;
        } else if (scrollableView instanceof ScrollView) {
            if (isSlidingUpward) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;

                // ScrollView's children are always one.
                View child = scrollView.getChildAt(0);
                // With a child bottom of 1500, a height of 800 and scrollY of 400, the distance
                // left is 1500 - 1200 = 300 pixels.
                return child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            }
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            if (listView.getChildCount() <= 0) {
                return 0;
            }
            if (listView.getAdapter() == null) {
                return 0;
            }

            if (isSlidingUpward) {
                // Approximate the Scroll position
                View child = listView.getChildAt(0);
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // A first visible position of 3 with child height 100 and top -40 gives an
                // estimate of 3*100 + 40 = 340.
                return (firstVisiblePosition * child.getHeight()) - child.getTop();
            } else {
                // Approximate the Scroll position
                View child = listView.getChildAt(listView.getChildCount() - 1);
                // Counts the items after the last visible one: 20 items with the last visible at
                // 15 leave 4.
                int lastVisiblePosition = listView.getAdapter().getCount()
                        - listView.getLastVisiblePosition() - 1;
                // The height of the hidden items plus the last child's bottom, minus the list's
                // bottom: 4*100 + 950 - 900 = 450.
                return ((lastVisiblePosition * child.getHeight()) + child.getBottom())
                        - listView.getBottom();
            }
        } else if (scrollableView instanceof RecyclerView) {
            if (((RecyclerView) scrollableView).getChildCount() <= 0) {
                return 0;
            }
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUpward) {
                View child = recyclerView.getChildAt(0);
                // Same estimate as the ListView branch, but with decorated height and top, so item
                // decorations count toward the distance.
                return recyclerView.getChildLayoutPosition(child) * layoutManager.getDecoratedMeasuredHeight(child)
                        - layoutManager.getDecoratedTop(child);
            } else {
                View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int itemCount = recyclerView.getAdapter().getItemCount();
                // Multiplies the last attached child's decorated height by the count of items after it.
                return (itemCount - 1 - recyclerView.getChildLayoutPosition(child)) * layoutManager.getDecoratedMeasuredHeight(child)
                        + layoutManager.getDecoratedBottom(child)
                        - recyclerView.getBottom();
            }

        }

        return 0;
    }


}
