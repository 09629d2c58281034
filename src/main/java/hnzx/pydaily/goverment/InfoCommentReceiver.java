/*
 * Handles broadcast "3" for ActivityInfodetail: it adds one to the comment count and forwards any
 * "3" extra to goldHandler to show a GoldDialog.
 */
package hnzx.pydaily.goverment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class InfoCommentReceiver extends BroadcastReceiver {
    final ActivityInfodetail activity;

    InfoCommentReceiver(ActivityInfodetail activityInfodetail) {
        this.activity = activityInfodetail;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            // The comment view must hold integer text; for example, "5" becomes "6".
            activity.comment.setText(String.valueOf(Integer.valueOf(activity.comment.getText().toString()) + 1));
        }
        // Only intents carrying a "3" extra trigger the dialog.
        if (intent.getStringExtra("3") != null) {
            Message msg = new Message();
            msg.obj = intent.getStringExtra("3");
            activity.goldHandler.sendMessage(msg);
        }
    }
}
