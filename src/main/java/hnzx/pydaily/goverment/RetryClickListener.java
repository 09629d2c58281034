/*
 * Calls getData on ActivityInstituClass when the error view's retry button is tapped.
 */
package hnzx.pydaily.goverment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ActivityInstituClass activity;

    RetryClickListener(ActivityInstituClass aic) {
        this.activity = aic;
    }

    @Override
    public void onClick(View v) {
        activity.getData();
    }
}
