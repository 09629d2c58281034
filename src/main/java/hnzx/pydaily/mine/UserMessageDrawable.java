/*
 * Draws a bitmap stretched over the drawable's bounds with a red dot in the top-right corner; its
 * natural size is the bitmap's size.
 */
package hnzx.pydaily.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The message icon with a red dot at its top right: the "new messages" state of the Me tab's
 * message entry.
 */
public class UserMessageDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UserMessageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        dotPaint.setColor(Color.RED);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A null source rect takes the whole bitmap and scales it to fill the bounds.
        canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        // The radius is an eighth of the shorter side, so 48 by 40 bounds give 5, and the circle
        // just touches the top and right edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 8f;
        canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, dotPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        // Alpha fades the bitmap and the dot together.
        dotPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the bitmap is filtered; the dot stays red.
        bitmapPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
