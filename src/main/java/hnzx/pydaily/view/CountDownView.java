package hnzx.pydaily.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A countdown shown as text (the splash screen's skip button): each second it shows the
 * listener's text for the time left, and calls the listener's finish() at the end.
 */
public class CountDownView extends AppCompatTextView {
    private OnTickListener onTickListener;
    private CountDownTimer timer;

    public interface OnTickListener {
        /** The text to show with millisUntilFinished left. */
        String getText(long millisUntilFinished);

        /** The countdown has run out. */
        void finish();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    /** Starts (or restarts) counting down from millis. */
    public void start(long millis) {
        stop();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(onTickListener.getText(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                setText(onTickListener.getText(0));
                onTickListener.finish();
            }
        };
        timer.start();
    }

    /** Stops the countdown, if one runs, without calling finish(). */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
