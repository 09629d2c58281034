/*
 * Sets the given activity's mMultiStateView to state 0 when run, reading that field only at run
 * time.
 */
package hnzx.pydaily.news;

class ContentStateRunnable implements Runnable{
    NewsVideoDetailsActivity activity;
    ContentStateRunnable(NewsVideoDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.mMultiStateView.setViewState(0);
    }
}
