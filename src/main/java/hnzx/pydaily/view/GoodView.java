package hnzx.pydaily.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A "+1" effect: the image rises from the anchor view and fades out (a flower sent in the live
 * room).
 */
public class GoodView extends PopupWindow {
    private static final int DISTANCE = 60;
    private static final int DURATION = 800;
    private final ImageView imageView;
    private Drawable image;

    public GoodView(Context context) {
        super(context);
        imageView = new ImageView(context);
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(false);
        setTouchable(false);
    }

    /** The image of the next show. */
    public void setImage(Drawable image) {
        this.image = image;
    }

    /** Shows the image over the anchor, rising and fading, then closes. */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        imageView.setImageDrawable(image);
        int width = image == null ? 0 : image.getIntrinsicWidth();
        int height = image == null ? 0 : image.getIntrinsicHeight();
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -anchor.getHeight() - height);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -DISTANCE));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(set);
    }

    /** Forgets the image, so the next show needs a new setImage; a running show goes on. */
    public void reset() {
        image = null;
    }
}
