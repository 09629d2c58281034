// Stand-in for the danmaku view (com.danmuku.view.DanmuView): draws its messages moving from the right
// edge across to the left, each in the free lane, while it runs.
package com.danmuku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmuView extends View {

    static final long FRAME = 16;

    private final List<b_2> shown = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float step;
    private a_2 background;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            for (Iterator<b_2> it = shown.iterator(); it.hasNext(); ) {
                b_2 item = it.next();
                item.left -= step * item.e;
                if (item.left + item.width < 0) it.remove();
            }
            invalidate();
            if (!shown.isEmpty()) postDelayed(this, FRAME);
        }
    };

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        step = 2 * getResources().getDisplayMetrics().density;
    }

    public void setBackgroundStuffer(a_2 background) {
        this.background = background;
    }

    /** Adds a message; it enters at the right edge of the lane that is free first. */
    public void a(b_2 item) {
        item.width = width(item);
        float lineHeight = item.b * 1.5f;
        int lanes = Math.max(1, (int) (getHeight() / lineHeight));
        int best = 0;
        float bestEnd = Float.MAX_VALUE;
        for (int lane = 0; lane < lanes; lane++) {
            float end = 0;
            for (b_2 other : shown) {
                if (other.lane == lane) end = Math.max(end, other.left + other.width);
            }
            if (end < bestEnd) {
                bestEnd = end;
                best = lane;
            }
        }
        item.lane = best;
        item.left = Math.max(getWidth(), bestEnd + lineHeight);
        item.top = best * lineHeight;
        shown.add(item);
        if (running) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    /** Starts the messages moving. */
    public void a() {
        running = true;
        removeCallbacks(frame);
        post(frame);
    }

    /** Stops and clears the messages. */
    public void c() {
        running = false;
        removeCallbacks(frame);
        shown.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (b_2 item : shown) {
            paint.setTextSize(item.b);
            paint.setColor(item.c);
            Paint.FontMetrics fm = paint.getFontMetrics();
            item.right = item.left + item.width;
            item.bottom = item.top + fm.descent - fm.ascent;
            if (background != null) background.drawBackground(item, canvas, item.left, item.top);
            canvas.drawText(item.d, item.left, item.top - fm.ascent, paint);
        }
    }

    private float width(b_2 item) {
        paint.setTextSize(item.b);
        return paint.measureText(item.d == null ? "" : item.d);
    }
}
