/*
 * Shows a GoldDialog with the text carried in a message's obj for 1.5 seconds over a
 * ShowDetailActivity, and skips showing it if that activity is finishing.
 */
package hnzx.pydaily.square;

import android.os.Handler;
import android.os.Message;

import hnzx.pydaily.dialog.GoldDialog;

class GoldHandler extends Handler {
    final ShowDetailActivity activity;

    GoldHandler(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final GoldDialog dialog = new GoldDialog(activity, msg.obj.toString());
        if (!activity.isFinishing()) {
            dialog.show();
            // The no-argument Handler posts to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dialog.cancel();
                }
            }, 1500);
        }
    }
}
