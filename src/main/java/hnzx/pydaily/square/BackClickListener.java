/*
 * Click listener that finishes the SquareActiveListActivity it was given, so that screen's back
 * button closes it.
 */
package hnzx.pydaily.square;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SquareActiveListActivity activity;

    BackClickListener(SquareActiveListActivity squareactivelistactivity) {
        activity = squareactivelistactivity;

    }

    public void onClick(View view) {
        activity.finish();
    }
}
