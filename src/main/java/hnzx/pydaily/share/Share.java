/*
 * Builds a umeng ShareAction from a ShareData's notes, media, title and URL, then shares to the
 * chosen platform with one shared ShareListener as callback.
 */
package hnzx.pydaily.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class Share {

    /**
     * One listener instance serves every share, since ShareListener has no fields to keep apart.
     */
    private static UMShareListener umShareListener = new ShareListener();

    /**
     * umeng 分享：设置文字、图片、标题与链接后分享到指定平台
     */

    public static void goShare(Activity activity, final ShareData shareData,
                               SHARE_MEDIA share_media) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withText(shareData.notes);
        shareAction.withMedia(shareData.image);
        shareAction.withTitle(shareData.title);
        shareAction.withTargetUrl(shareData.url);
        shareAction.setPlatform(share_media)
                .setCallback(umShareListener).share();
    }
}
