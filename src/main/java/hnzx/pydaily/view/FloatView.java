package hnzx.pydaily.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * A floating ball image that its screen lets the user drag around.
 */
public class FloatView extends ImageView {

    public FloatView(Context context) {
        super(context);
    }

    public void setImgResource(int resId) {
        setImageResource(resId);
    }
}
