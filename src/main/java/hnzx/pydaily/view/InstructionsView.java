package hnzx.pydaily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A label bubble that stands over a progress bar at the progress position (the user level
 * screen: "还差50分升级" over the level bar).
 */
public class InstructionsView extends View {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private int progress;
    private String text = "";

    public InstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setColor(Color.parseColor("#F5A623"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** @param progress percent of the width where the bubble stands; it is kept inside the view */
    public void setProgress(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float padding = textPaint.getTextSize() / 2;
        float bubbleWidth = textPaint.measureText(text) + padding * 2;
        float centre = getWidth() * progress / 100f;
        float left = Math.max(0, Math.min(getWidth() - bubbleWidth, centre - bubbleWidth / 2));
        bubble.set(left, 0, left + bubbleWidth, getHeight());
        canvas.drawRoundRect(bubble, padding, padding, bubblePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, left + padding, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
