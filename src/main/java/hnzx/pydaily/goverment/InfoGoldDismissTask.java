/*
 * Posted by InfoGoldHandler to cancel the given GoldDialog 1500 ms after it was shown.
 */
package hnzx.pydaily.goverment;

import hnzx.pydaily.dialog.GoldDialog;

class InfoGoldDismissTask implements Runnable {
    final InfoGoldHandler handler;
    final GoldDialog dialog;

    InfoGoldDismissTask(InfoGoldHandler infoGoldHandler, GoldDialog goldDialog) {
        this.handler = infoGoldHandler;
        this.dialog = goldDialog;
    }

    @Override
    public void run() {
        dialog.cancel();
    }

}
