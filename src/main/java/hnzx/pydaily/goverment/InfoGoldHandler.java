/*
 * Shows a GoldDialog on ActivityInfodetail using msg.obj as its text. It shows the dialog only
 * while the activity is not finishing, stores it in shownGoldDialog for onDestroy, and posts an
 * InfoGoldDismissTask that cancels it 1500 ms later.
 */
package hnzx.pydaily.goverment;

import android.os.Handler;
import android.os.Message;

import hnzx.pydaily.dialog.GoldDialog;

class InfoGoldHandler extends Handler {

    final ActivityInfodetail activity;

    InfoGoldHandler(ActivityInfodetail activityInfodetail) {
        this.activity = activityInfodetail;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = msg.obj.toString();


        final GoldDialog goldDialog = new GoldDialog(activity, str);
        if (!activity.isFinishing()) {
            goldDialog.show();
            activity.shownGoldDialog = goldDialog;
            postDelayed(new InfoGoldDismissTask(this, goldDialog), 1500);
        }
    }

}
