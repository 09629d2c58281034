/*
 * Offers five share targets and a close button, then runs the Umeng share. A click maps the button
 * to a SHARE_MEDIA entry, cancels the dialog and builds a ShareAction from shareData's notes,
 * image, title and url. umShareListener then toasts the outcome and passes the platform name to
 * the optional ShareListener.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import hnzx.pydaily.R;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.tools.ScreenUtil;

public class ShareNewsDialog extends Dialog implements View.OnClickListener {
    ShareData shareData;
    Activity activity;
    boolean isWeixinFriends;


    /**
     * Order matters: onClick picks 0 for wechat, 1 for friends, 2 for weibo_sina, 3 for qq and 4
     * for QQzone, so reordering this array reroutes the buttons.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
            {
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
            };
    /**
     * Each branch that leaves isShare true sets this first, so the initial value never reaches
     * setPlatform.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    ShareListener shareListener;
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is not in displaylist, so none of these buttons selects it. For that
            // name the result is reported as a favorite and ShareListener is not told.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(activity,"收藏成功啦", Toast.LENGTH_SHORT).show();
            }else {
                // Optional and set through setShareListener; only successful non-favorite results
                // reach it.
                if(shareListener!=null)
                    shareListener.setShare(platform.name());
                Toast.makeText(activity,"分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity,"分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity,"分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    public interface ShareListener{
      public   void setShare(String share);
    }

    public ShareNewsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShareNewsDialog(Activity activity, ShareData shareData) {
        this(activity, R.style.shareDialog);
        this.shareData = shareData;
        this.activity = activity;
    }

    public ShareNewsDialog(Activity activity, ShareData shareData,boolean isWeixinFriends) {
        this(activity, R.style.shareDialog);
        this.shareData = shareData;
        this.activity = activity;
        this.isWeixinFriends=isWeixinFriends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_share_news_dialog);
        //这里设置居中
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;//透明度：1完全不透明，0 完全透明
        lp.gravity = Gravity.CENTER;
        // Nine tenths of the screen width in integer math, e.g. 1080 becomes 972.
        lp.width = ScreenUtil.getScreenWidth(activity) * 9 / 10;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.weibo_sina).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.QQzone).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.friends).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starts true and is cleared only for the close button and unknown ids, so every platform
        // button reaches the share below.
        boolean isShare = true;
        switch (v.getId()) {
            case R.id.close:
                isShare = false;
                // dismiss() here but cancel() for the platforms, so an OnCancelListener set by the
                // caller runs when a platform is chosen but not when the dialog is closed here.
                dismiss();
                break;
            case R.id.wechat:
                share_media = displaylist[0];
                cancel();
                break;
            case R.id.friends:
                share_media = displaylist[1];
                cancel();
                break;
            case R.id.weibo_sina:
                share_media = displaylist[2];
                cancel();
                break;
            case R.id.qq:
                share_media = displaylist[3];
                cancel();
                break;
            case R.id.QQzone:
                share_media = displaylist[4];
                cancel();
                break;
            default:
                isShare=false;
                break;

        }
        if (isShare) {
            // shareData must be non-null here; only the Activity constructors set it.
            ShareAction shareAction=new ShareAction(activity);
            shareAction.withText(shareData.notes);
            shareAction.withMedia(shareData.image);
            shareAction.withTitle(shareData.title);
            shareAction.withTargetUrl(shareData.url);
            shareAction.setPlatform(share_media).setCallback(umShareListener).share();
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
