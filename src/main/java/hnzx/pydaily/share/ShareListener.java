/*
 * Receives umeng share outcomes for Share.goShare; its result, error and cancel callbacks take no
 * action.
 */
package hnzx.pydaily.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareListener implements UMShareListener {

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (platform.name().equals("WEIXIN_FAVORITE")) {
        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

}
