/*
 * Reacts to the REFRESH broadcast registered by ShowDetailActivity. It resets the activity to
 * comment page 1, reloads the comments, and passes a non-empty REFRESH string extra to goldHandler
 * to show as a gold dialog.
 */
package hnzx.pydaily.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class ShowDetailReceiver extends BroadcastReceiver {
    final ShowDetailActivity activity;

    ShowDetailReceiver(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            activity.pageIndex = 1;
            activity.getData();
            String string = intent.getStringExtra(ShowDetailActivity.REFRESH);
            if (string != null && !string.equals("")) {
                Message message = new Message();
                message.obj = string;
                activity.goldHandler.sendMessage(message);
            }
        }
    }
}
