/*
 * Turns a message into a GoldDialog on ActivityInstituComment, using msg.obj as its text, which
 * must be non-null. The dialog is shown only while the activity is not finishing, recorded in
 * shownGoldDialog so onDestroy can dismiss it, and cancelled by a CommentGoldDismissTask posted
 * 1500 ms later.
 */
package hnzx.pydaily.goverment;

import android.os.Handler;
import android.os.Message;

import hnzx.pydaily.dialog.GoldDialog;

class CommentGoldHandler extends Handler {

    final ActivityInstituComment activity;

    CommentGoldHandler(ActivityInstituComment activityInstituComment) {
        this.activity = activityInstituComment;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = msg.obj.toString();
        final GoldDialog goldDialog = new GoldDialog(activity, str);
        if (!activity.isFinishing()) {
            goldDialog.show();
            activity.shownGoldDialog = goldDialog;
            postDelayed(new CommentGoldDismissTask(this, goldDialog), 1500);
        }
    }

}
