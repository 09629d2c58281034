/*
 * A Runnable posted by DiscussGoldHandler; when it runs, it cancels the gold dialog 1500 ms after
 * the dialog was shown.
 */
package hnzx.pydaily.news;

import hnzx.pydaily.dialog.GoldDialog;

class DiscussGoldDismissTask implements Runnable {
    final DiscussGoldHandler goldHandler;
    final GoldDialog dialog;

    DiscussGoldDismissTask(DiscussGoldHandler goldHandler, GoldDialog dialog) {
        this.goldHandler = goldHandler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.cancel();
    }
}
