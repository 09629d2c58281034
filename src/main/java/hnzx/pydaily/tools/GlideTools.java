/*
 * Loads images into ImageViews through Glide's builder calls, with every request caching both the
 * source and transformed results on disk (DiskCacheStrategy.ALL). Entry points differ in three
 * ways: whether a URL containing ".gif" is played as an animated GIF, whether the image is
 * center-cropped, and whether a circular or rounded-corner drawable wraps the loaded bitmap. Only
 * GlideGif and Glide take a caller Context. The rest load with the App singleton's application
 * context, so their requests follow the application's lifetime rather than an Activity's. The int
 * shorterEdgeSize argument is passed straight to placeholder() as a drawable resource id.
 */
package hnzx.pydaily.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import hnzx.pydaily.App;

/**
 * 图片加载
 */
public class GlideTools {

    /**
     * Uses the caller's context and center-crops GIFs. Any other URL is delegated to Glide(), so
     * both branches get the same placeholder and cropping.
     */
    public static void GlideGif(Context context, String url, ImageView imageView, int shorterEdgeSize) {
        // The test is a plain substring match, so "a.gif?x=1" also counts as a GIF. The url must
        // be non-null because contains() is called on it directly.
        if (url.contains(".gif")) {
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(shorterEdgeSize)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide(context, url, imageView, shorterEdgeSize);
        }
    }

    /**
     * Same GIF/static split as GlideGif but without centerCrop, so the ImageView's own scaleType
     * decides how the image fits.
     */
    public static void GlideNofit(String url, ImageView imageView, int shorterEdgeSize) {
        if (url.contains(".gif")) {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(shorterEdgeSize)
                    .into(imageView);
        } else {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(shorterEdgeSize)
                    .into(imageView);
        }


    }

    /**
     * Like GlideNofit but without a placeholder, so the view keeps its current content until the
     * load finishes.
     */
    public static void GlideNoId(String url, ImageView imageView) {
        if (url.contains(".gif")) {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(App.getInstance().getApplicationContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Static-image load with placeholder and center crop. It never checks for GIFs, so a GIF URL
     * here is handled by whatever Glide's default decoding does.
     */
    public static void Glide(Context context, String url, ImageView imageView, int shorterEdgeSize) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(shorterEdgeSize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * asBitmap() forces a single still frame, and centerCrop() runs before setResource. As a
     * result the circular drawable is cut from a bitmap already cropped to the view's bounds.
     */
    public static void GlideRound(String url, ImageView imageView, int shorterEdgeSize) {
        Glide.with(App.getInstance().getApplicationContext()).load(url)
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(shorterEdgeSize).centerCrop().into(new BitmapImageViewTarget(imageView) {
            // Overriding setResource replaces the target's default behaviour of setting the raw
            // bitmap. The wrapped drawable is shown instead.
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }


    /**
     * px is the corner radius in pixels handed to setCornerRadius. For example, 10 gives 10-pixel
     * rounded corners on the center-cropped bitmap.
     */
    public static void GlideRounded(String url, ImageView imageView, int shorterEdgeSize, final int px) {
        Glide.with(App.getInstance().getApplicationContext()).load(url)
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(shorterEdgeSize).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                circularBitmapDrawable.setCornerRadius(px);
                // Anti-aliasing smooths the curved edges that setCornerRadius produces.
                circularBitmapDrawable.setAntiAlias(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

}
