/*
 * Handles broadcast "3" for ActivityInstituComment: it reloads the first comment page, counts the
 * event, and forwards any "3" extra to goldHandler to show a GoldDialog.
 */
package hnzx.pydaily.goverment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class RefreshReceiver extends BroadcastReceiver {
    final ActivityInstituComment activity;

    RefreshReceiver(ActivityInstituComment activityInstituComment) {
        this.activity = activityInstituComment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
                // Reloading from page 1 makes a newly posted comment appear at the top.
                activity.getCommentList(1);
                activity.commentNum++;
            if (intent.getStringExtra("3") != null) {
                Message msg = new Message();
                msg.obj = intent.getStringExtra("3");
                activity.goldHandler.sendMessage(msg);
            }
        }
    }
}
