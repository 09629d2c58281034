/*
 * Posted by CommentGoldHandler to cancel the given GoldDialog 1500 ms after it was shown.
 */
package hnzx.pydaily.goverment;

import hnzx.pydaily.dialog.GoldDialog;

class CommentGoldDismissTask implements Runnable {
    final CommentGoldHandler handler;
    final GoldDialog dialog;

    CommentGoldDismissTask(CommentGoldHandler commentGoldHandler, GoldDialog goldDialog) {
        this.handler = commentGoldHandler;
        this.dialog = goldDialog;
    }

    @Override
    public void run() {
        dialog.cancel();
    }

}
