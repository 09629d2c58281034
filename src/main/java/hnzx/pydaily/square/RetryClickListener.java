/*
 * Retry click handler for SquareActiveListActivity that sets view state 3 and restarts loading
 * from the first page.
 */
package hnzx.pydaily.square;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SquareActiveListActivity activity;

    RetryClickListener(SquareActiveListActivity squareactivelistactivity) {
        activity = squareactivelistactivity;

    }

    public void onClick(View view) {

        activity.mMultiStateView.setViewState(3);
        // The response listeners read pageIndex, so it must be 1 before the request goes out.
        activity.pageIndex = 1;
        activity.getData(activity.pageIndex);
    }
}
