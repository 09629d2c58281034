/*
 * Shows a GoldDialog with the text from a message's obj, then schedules DiscussGoldDismissTask to
 * cancel it 1500 ms later. The messages come from DiscussRefreshReceiver.
 */
package hnzx.pydaily.news;

import android.os.Handler;
import android.os.Message;

import hnzx.pydaily.dialog.GoldDialog;

class DiscussGoldHandler extends Handler {
    final DiscussActivity discussActivity;

    DiscussGoldHandler(DiscussActivity discussActivity) {
        this.discussActivity = discussActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj must be non-null, because toString() is called on it.
        Object obj = msg.obj;
        GoldDialog goldDialog = new GoldDialog(discussActivity, obj.toString());
        // Skipped once the activity is finishing, so a closing screen gets no dialog and no
        // delayed cancel.
        if (!discussActivity.isFinishing()) {
            goldDialog.show();
            /**
             * 延迟消失
             */
            new Handler().postDelayed(new DiscussGoldDismissTask(this, goldDialog), 1500);
        }
    }
}
