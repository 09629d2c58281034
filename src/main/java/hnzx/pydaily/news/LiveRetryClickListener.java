/*
 * Retry handler for the fragment's error view. It puts the view back in the loading state and
 * reloads from page 1, writing the fragment's fields directly.
 */
package hnzx.pydaily.news;

import android.view.View;

class LiveRetryClickListener implements View.OnClickListener {
    final LiveListFragment liveListFragment;

    LiveRetryClickListener(LiveListFragment liveListFragment) {
        this.liveListFragment = liveListFragment;
    }

    @Override
    public void onClick(View v) {
        // 3: loading state
        liveListFragment.mMultiStateView.setViewState(3);
        liveListFragment.pageIndex = 1;
        liveListFragment.getData();
    }
}
