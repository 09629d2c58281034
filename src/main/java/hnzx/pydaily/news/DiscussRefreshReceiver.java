/*
 * Handles the REFRESHDATA broadcast for DiscussActivity. If the intent has a REFRESHDATA string
 * extra, that string is sent to goldHandler as the message obj. For any non-null intent, the
 * receiver then resets pageIndex to 1 and reloads the comments.
 */
package hnzx.pydaily.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class DiscussRefreshReceiver extends BroadcastReceiver {
    final DiscussActivity discussActivity;

    DiscussRefreshReceiver(DiscussActivity discussActivity) {
        this.discussActivity = discussActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getStringExtra(discussActivity.REFRESHDATA) != null) {
                Message message = new Message();
                message.obj = intent.getStringExtra(discussActivity.REFRESHDATA);
                discussActivity.goldHandler.sendMessage(message);
            }
            discussActivity.pageIndex = 1;
            discussActivity.getData();
        }
    }
}
