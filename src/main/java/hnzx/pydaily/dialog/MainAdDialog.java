/*
 * Shows a home-screen ad image, loaded with Glide from rsp.imgurl, with a close control. Tapping
 * the image hands rsp.url and rsp.isshowhead to AdListener.clickAd, while the close view cancels
 * the dialog.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetAdListRsp;
import hnzx.pydaily.tools.AdListener;

public class MainAdDialog extends Dialog {
    Activity context;
    GetAdListRsp rsp;
    private ImageView ad;

    /**
     * rsp must be non-null before show(), since onCreate reads rsp.imgurl and the image click
     * reads its other fields.
     */
    public MainAdDialog(Activity context, GetAdListRsp rsp) {
        this(context, R.style.MainAdDialogStyle);
        this.context = context;
        this.rsp=rsp;
    }

    public MainAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_main_ad);
        ad=(ImageView) findViewById(R.id.ad);
        findViewById(R.id.close).setOnClickListener(new close());
        ad.setOnClickListener(new adClick());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        /** 首页动态广告显示*/
        /*介绍 根据传参广告url后缀是否包含 .gif 来判断是否为gif类型的动态图实现动态广告显示*/
        if (rsp.imgurl.contains(".gif")) {
            // A URL containing ".gif" anywhere, such as ".../a.gif?w=1", goes through asGif() so
            // it animates; all other URLs load as still images. Both branches keep every cached
            // variant on disk and center-crop into the view.
            Glide.with(context).load(rsp.imgurl).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ad);
        } else {
            Glide.with(context).load(rsp.imgurl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ad);
        }

    }
    
    class adClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The dialog stays open after this click; only the close view, the back key or an
            // outside tap removes it.
            AdListener.clickAd(rsp.url,context,rsp.isshowhead,false);
        }
    }
    
    class close implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            MainAdDialog.this.cancel();
        }
    }

}
