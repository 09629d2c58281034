/*
 * Shows a GoldDialog with the message object's text over the given ProjectDetialActivity and
 * cancels it 1500 ms later through a second Handler. msg.obj must be non-null, and nothing is
 * shown once the activity is finishing.
 */
package hnzx.pydaily.news;

import android.os.Handler;
import android.os.Message;

import hnzx.pydaily.dialog.GoldDialog;

class GoldHandler extends Handler {
    final ProjectDetialActivity activity;

    GoldHandler(ProjectDetialActivity ProjectDetialActivity) {
        this.activity = ProjectDetialActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object m = msg.obj;
        final GoldDialog goldDialog = new GoldDialog(activity, m.toString());
        if (!activity.isFinishing()) {
            goldDialog.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    goldDialog.cancel();
                }
            }, 1500);
        }
    }
}
