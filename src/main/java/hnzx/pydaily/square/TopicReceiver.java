/*
 * Broadcast receiver that reloads ShowTopPicDetailActivity from page 1, fetching its topic detail
 * and first post page again, whenever it receives a non-null intent.
 */
package hnzx.pydaily.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TopicReceiver extends BroadcastReceiver{
    final ShowTopPicDetailActivity activity;
    TopicReceiver(ShowTopPicDetailActivity showTopPicDetailActivity) {
        super();
        activity = showTopPicDetailActivity;
    }

    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            activity.pageIndex = 1;
            activity.getData();
        }
    }
}
