/*
 * Back button handler for MyAwardActivity; it closes the activity with finish().
 */
package hnzx.pydaily.news;

import android.view.View;

class MyAwardBackClickListener implements View.OnClickListener {
    final MyAwardActivity activity;

    MyAwardBackClickListener(MyAwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
